package com.garraro.neweditother1586.ui.mime.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.garraro.neweditother1586.dao.*;
import com.garraro.neweditother1586.entitys.*;
import com.garraro.neweditother1586.ui.adapter.*;
import com.garraro.neweditother1586.ui.diary.*;
import com.whyt.ymlr.R;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThreeMainFragmentTest.FakeGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreeMainFragmentTest {
  @Implements(Geocoder.class)
  public static class FakeGeocoder {
    static Address address = new Address(Locale.CHINA);

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) { return Collections.singletonList(address); }
  }

  static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
  final Application app = RuntimeEnvironment.getApplication();
  final String today = String.format("%tF", new Date());
  Activity activity;

  @BeforeClass
  public static void startServer() throws Exception {
    server.WeatherServer.start(8631);
  }

  // A new database for each test, as on a new install.
  @Before
  public void start() throws Exception {
    java.lang.reflect.Field instance = DatabaseManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    activity = Robolectric.setupActivity(MainActivity.class);
  }

  void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++, Thread.sleep(25)) idleMainLooper();
    assertTrue(done.getAsBoolean());
  }

  String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

  boolean shown(int id) { return activity.findViewById(id).isShown(); }

  // The first diary entry on the tab: its note, then its photos.
  ViewGroup entry() {
    ViewGroup day = (ViewGroup) ((RecyclerView) activity.findViewById(R.id.rv_diary)).getChildAt(0);
    return day == null || !day.isShown() ? null : (ViewGroup) day.getChildAt(1);
  }

  void choose(int choice) {
    entry().performClick();
    ShadowDialog.getLatestDialog().findViewById(choice).performClick();
  }

  // The place and weather shown once the presenter's queued calls have ended.
  String weather() {
    Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
    idleMainLooper();
    return text(R.id.tv_place) + text(R.id.tv_temperature) + text(R.id.tv_max);
  }

  String weatherAt(double longitude, double latitude, String city) {
    Location location = new Location("passive");
    location.setLongitude(longitude);
    location.setLatitude(latitude);
    shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("passive", location);
    FakeGeocoder.address.setLocality(city);
    activity = Robolectric.setupActivity(MainActivity.class);
    return weather();
  }

  <T extends Activity> T follow(int id, Class<T> type) {
    activity.findViewById(id).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  @Test
  public void startShowsWeekDiaryStateAdContainerAndDefaultCityWeatherAfterKeyAndCityList() throws Exception {
    List<DayInfo> week = ((TimeAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter()).getList();
    assertTrue(week.size() == 7 && week.stream().anyMatch(day -> String.format("%04d-%02d-%02d", day.year, day.month, day.day).equals(today)));
    assertTrue(shown(R.id.container));
    until(() -> shown(R.id.tv_data_empty));
    assertEquals("定位18最高22°最低12°", weather());
    assertEquals(12, DatabaseManager.getInstance(app).getWeatherCityDao().count());
    assertEquals(R.drawable.w_clear, shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
  }

  @Test
  public void tapPlaceAsksLocationAndLocatedCityIsFoundByNameShortenedNameOrNearestRow() throws Exception {
    assertEquals("定位18最高22°最低12°", weatherAt(116.40, 39.91, "北京"));
    for (int grant : new int[]{-1, 0}) {
      activity.findViewById(R.id.tv_place).performClick();
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      idleMainLooper();
      if (grant == 0) shadowOf(app).grantPermissions(LOCATION);
      activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, LOCATION, new int[]{grant, grant});
    }
    ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS10", settings.intent.getAction() + settings.requestCode);
    assertEquals("请授予位置权限", ShadowToast.getTextOfLatestToast());
    assertEquals("北京3最高6°最低-4°", weather());
    assertEquals("上海市12最高15°最低8°", weatherAt(121.47, 31.23, "上海市"));
    assertEquals("成华区10最高13°最低7°", weatherAt(104.10, 30.66, "成华区"));
    assertEquals("拉萨", weatherAt(91.13, 29.66, "拉萨"));
  }

  @Test
  public void addedDiaryShowsUnderTodayWithCountOtherDayHidesListAndCalendarListsPickedDate() throws Exception {
    AddDiaryActivity add = follow(R.id.iv_add, AddDiaryActivity.class);
    ((EditText) add.findViewById(R.id.et_note)).setText("白衬衫");
    add.findViewById(R.id.btn_save).performClick();
    assertTrue(add.isFinishing());
    until(() -> entry() != null && "白衬衫".equals(((TextView) entry().getChildAt(0)).getText().toString()));
    RecyclerView week = activity.findViewById(R.id.recycler);
    String counts = "";
    for (int i = 0; i < 7; i++) counts += ((TextView) week.getChildAt(i).findViewById(R.id.tv_count)).getText();
    assertEquals("1", counts);
    week.getChildAt(((TextView) week.getChildAt(0).findViewById(R.id.tv_count)).getText().length()).performClick();
    until(() -> !shown(R.id.rv_diary) && shown(R.id.tv_data_empty));
    DressCalendarActivity calendar = follow(R.id.tv_more, DressCalendarActivity.class);
    DiaryAdapter listed = (DiaryAdapter) ((RecyclerView) calendar.findViewById(R.id.rv_diary)).getAdapter();
    assertEquals("白衬衫", listed.getList().get(0).outfits.get(0).text);
    calendar.onSelectedDayChange(null, 2000, 0, 1);
    assertTrue(listed.getList().get(0).outfits.isEmpty());
  }

  @Test
  public void entryPopupAddsPhotoUpToNineSharesAndDeletes() throws Exception {
    shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    DiaryEntityDao diaries = DatabaseManager.getInstance(app).getDiaryEntityDao();
    DiaryEntity diaryEntity = new DiaryEntity();
    diaryEntity.day = today;
    diaryEntity.path.addAll(Collections.nCopies(8, "file:///a.jpg"));
    diaries.insert(diaryEntity);
    activity = Robolectric.setupActivity(MainActivity.class);
    until(() -> entry() != null);
    choose(R.id.tv_add_pic);
    Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///b.jpg")));
    until(() -> entry() != null && entry().getChildCount() == 10);
    assertEquals("file:///b.jpg", diaries.queryByDay(today).get(0).path.get(8));
    choose(R.id.tv_add_pic);
    assertEquals("已达到最大图片数", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    choose(R.id.tv_share);
    Uri image = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.whyt.ymlr.fileProvider", image.getAuthority());
    assertTrue(new File(app.getCacheDir(), "share/" + image.getLastPathSegment()).length() > 0);
    choose(R.id.tv_delete);
    until(() -> !shown(R.id.rv_diary));
    assertTrue(diaries.queryByDay(today).isEmpty());
  }
}
