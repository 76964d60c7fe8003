package com.garraro.neweditother1586.ui.mime.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.*;
import android.net.Uri;
import android.view.*;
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
import java.lang.reflect.Field;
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
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    final Application app = RuntimeEnvironment.getApplication();
    final String today = String.format("%tF", new Date());
    Activity activity;
    DiaryEntityDao diaries;

    @BeforeClass
    public static void startServer() throws Exception {
        server.WeatherServer.start(8631);
    }

    @Before
    public void newDatabase() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        diaries = DatabaseManager.getInstance(app).getDiaryEntityDao();
    }

    void launch() { activity = Robolectric.setupActivity(MainActivity.class); }

    void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++, Thread.sleep(25)) ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

    boolean shown(int id) { return activity.findViewById(id).getVisibility() == View.VISIBLE; }

    void diary(String day, int photos) {
        DiaryEntity diaryEntity = new DiaryEntity();
        diaryEntity.day = day;
        diaryEntity.text = "风衣";
        diaryEntity.path.addAll(Collections.nCopies(photos, "file:///a.jpg"));
        diaries.insert(diaryEntity);
    }

    // The first diary entry shown on the tab, its note the first child.
    ViewGroup entry() {
        ViewGroup day = (ViewGroup) ((RecyclerView) activity.findViewById(R.id.rv_diary)).getChildAt(0);
        return day == null || !day.isShown() ? null : (ViewGroup) day.getChildAt(1);
    }

    void tapEntryAndChoose(int photos, int choice) throws InterruptedException {
        diary(today, photos);
        launch();
        until(() -> entry() != null);
        choose(choice);
    }

    void choose(int choice) {
        entry().performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    int tapPlaceAndConfirm() {
        activity.findViewById(R.id.tv_place).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    void locateAt(double longitude, double latitude, String city) {
        Location location = new Location("network");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("network", location);
        FakeGeocoder.city = city;
    }

    // Location granted: the tab starts from the device's place. The presenter's queued calls end, then their answers show.
    String temperatureAt(double longitude, double latitude, String city) throws InterruptedException {
        shadowOf(app).grantPermissions(LOCATION);
        locateAt(longitude, latitude, city);
        launch();
        until(() -> city.equals(text(R.id.tv_place)));
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
        ShadowLooper.idleMainLooper();
        return text(R.id.tv_temperature) + text(R.id.tv_max);
    }

    <T extends Activity> T tapAndFollow(int id, Class<T> type) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void startShowsThisWeekTodaysDiaryStateAndAdContainer() throws Exception {
        launch();
        List<DayInfo> week = ((TimeAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter()).getList();
        assertEquals(7, week.size());
        assertEquals(Calendar.MONDAY, new GregorianCalendar(week.get(0).year, week.get(0).month - 1, week.get(0).day).get(Calendar.DAY_OF_WEEK));
        assertTrue(week.stream().anyMatch(day -> String.format("%04d-%02d-%02d", day.year, day.month, day.day).equals(today)));
        until(() -> shown(R.id.tv_data_empty));
        assertTrue(activity.findViewById(R.id.container).isShown());
    }

    @Test
    public void firstStartStoresKeyFillsCitiesAndShowsDefaultWeather() throws Exception {
        launch();
        until(() -> !text(R.id.tv_max).isEmpty());
        assertEquals("http://localhost:8631", app.getSharedPreferences("vtb_config", 0).getString("vtb_weather_type_hefeng_host", ""));
        assertEquals(12, DatabaseManager.getInstance(app).getWeatherCityDao().count());
        assertEquals("18最高22°最低12°", text(R.id.tv_temperature) + text(R.id.tv_max));
        assertEquals(R.drawable.w_clear, shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapPlaceGrantedShowsLocatedCityWeather() throws Exception {
        locateAt(116.40, 39.91, "北京");
        launch();
        int request = tapPlaceAndConfirm();
        shadowOf(app).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(request, LOCATION, new int[2]);
        until(() -> "3".equals(text(R.id.tv_temperature)));
        assertEquals("北京", text(R.id.tv_place));
    }

    @Test
    public void tapPlaceDeniedOpensLocationSettings() throws Exception {
        launch();
        activity.onRequestPermissionsResult(tapPlaceAndConfirm(), LOCATION, new int[]{-1, -1});
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS10", settings.intent.getAction() + settings.requestCode);
        assertEquals("请授予位置权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locatedCityIsFoundByNameShortenedNameOrNearestRowAndCodeWithoutWeatherShowsNothing() throws Exception {
        assertEquals("12最高15°最低8°", temperatureAt(121.47, 31.23, "上海市"));
        assertEquals("10最高13°最低7°", temperatureAt(104.10, 30.66, "成华区"));
        assertEquals("", temperatureAt(91.13, 29.66, "拉萨"));
    }

    @Test
    public void tapDayListsItsDiariesAndEmptyDayHidesList() throws Exception {
        launch();
        RecyclerView week = activity.findViewById(R.id.recycler);
        DayInfo monday = ((TimeAdapter) week.getAdapter()).getList().get(0);
        String mondayDate = String.format("%04d-%02d-%02d", monday.year, monday.month, monday.day);
        int other = mondayDate.equals(today) ? 1 : 0;
        diary(other == 0 ? mondayDate : String.format("%tF", System.currentTimeMillis() + 86400000), 0);
        until(() -> week.getChildCount() == 7);
        week.getChildAt(other).performClick();
        until(() -> entry() != null);
        assertEquals("1", ((TextView) week.getChildAt(other).findViewById(R.id.tv_count)).getText().toString());
        week.getChildAt(1 - other).performClick();
        until(() -> !shown(R.id.rv_diary) && shown(R.id.tv_data_empty));
    }

    @Test
    public void addSavesTodaysDiaryAndTabShowsIt() throws Exception {
        launch();
        AddDiaryActivity add = tapAndFollow(R.id.iv_add, AddDiaryActivity.class);
        ((EditText) add.findViewById(R.id.et_note)).setText("白衬衫");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
        until(() -> entry() != null && "白衬衫".equals(((TextView) entry().getChildAt(0)).getText().toString()));
    }

    @Test
    public void moreOpensCalendarListingPickedDate() throws Exception {
        diary("2026-01-05", 0);
        launch();
        DressCalendarActivity calendar = tapAndFollow(R.id.tv_more, DressCalendarActivity.class);
        calendar.onSelectedDayChange(null, 2026, 0, 5);
        assertEquals("风衣", ((DiaryAdapter) ((RecyclerView) calendar.findViewById(R.id.rv_diary)).getAdapter()).getList().get(0).outfits.get(0).text);
    }

    @Test
    public void entryPopupAddsPhotoUpToNineSharesAndDeletes() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        tapEntryAndChoose(8, R.id.tv_add_pic);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///b.jpg")));
        until(() -> entry() != null && ((ViewGroup) entry().getChildAt(1)).getChildCount() == 9);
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
