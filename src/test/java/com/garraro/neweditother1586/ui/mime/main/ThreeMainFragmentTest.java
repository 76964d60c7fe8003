/*
 * Robolectric tests that drive the main screen through MainActivity. They use a weather server
 * started once per class, a Geocoder shadow that always answers with one shared Address, and a
 * fresh database for each test. One test covers weather: the default text, a permission denial and
 * then a grant, and several located places. The other follows a new diary entry through the week
 * row, the calendar screen, nine photos, sharing and deletion.
 */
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
import com.garraro.neweditother1586.dao.DatabaseManager;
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
		/**
		 * Tests set its locality before each lookup; its admin area stays unset.
		 */
		static Address address = new Address(Locale.CHINA);
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) { return Collections.singletonList(address); }
	}
	static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
	final Application app = RuntimeEnvironment.getApplication();
	Activity activity;
	@BeforeClass
	public static void startServer() throws Exception {
		server.WeatherServer.main(null);
	}
	@Before
	public void start() throws Exception {
		java.lang.reflect.Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clears the database singleton so each test builds one for its own application.
		instance.set(null, null);
		activity = Robolectric.setupActivity(MainActivity.class);
	}
	void until(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of running main-looper tasks with 25 ms sleeps, about 10 s in all,
		// before the final check fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++, Thread.sleep(25)) idleMainLooper();
		assertTrue(done.getAsBoolean());
	}
	String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }
	boolean shown(int id) { return activity.findViewById(id).isShown(); }
	ViewGroup entry() {
		ViewGroup day = (ViewGroup) ((RecyclerView) activity.findViewById(R.id.rv_diary)).getChildAt(0);
		// Child 1 of the first day row is its first entry block, after the header; the result is
		// null while no row is shown.
		return day == null || !day.isShown() ? null : (ViewGroup) day.getChildAt(1);
	}
	void choose(int choice) {
		entry().performClick();
		// Popups show in a Dialog here, so the choice is found in the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}
	// The place and weather once the presenter's calls, and any they lead to, have ended.
	String weather() {
		// Awaiting an empty task queued on the single scheduler waits out every task queued before
		// it. The second round catches tasks started by the first round's results.
		for (int i = 0; i < 2; i++, idleMainLooper()) Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
		return text(R.id.tv_place) + text(R.id.tv_temperature) + text(R.id.tv_max);
	}
	String weatherAt(double longitude, double latitude, String city) {
		Location location = new Location("passive");
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("passive", location);
		FakeGeocoder.address.setLocality(city);
		// Clicking the place label triggers the lookup under test.
		activity.findViewById(R.id.tv_place).performClick();
		return weather();
	}
	<T extends Activity> T follow(int id, Class<T> type) {
		activity.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Robolectric records started activities but doesn't start them, so the target is built
		// from the recorded intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
	@Test
	public void startShowsWeekDiaryStateAdContainerAndDefaultWeatherThenTapPlaceFindsTheLocatedCity() throws Exception {
		assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
		assertTrue(shown(R.id.container));
		until(() -> shown(R.id.tv_data_empty));
		// No permission is granted yet, so the default text is expected and the tap raises the
		// dialog that is answered below.
		assertEquals("定位18最高22°最低12°", weatherAt(91.13, 29.66, "成都"));
		assertEquals(12, DatabaseManager.getInstance(app).getWeatherCityDao().count());
		assertEquals(R.drawable.w_clear, shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
		for (int grant : new int[]{-1, 0}) {
			if (grant == 0) activity.findViewById(R.id.tv_place).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idleMainLooper();
			if (grant == 0) shadowOf(app).grantPermissions(LOCATION);
			// -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED. The second pass taps the place
			// again and grants the permissions before reporting.
			activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, LOCATION, new int[]{grant, grant});
		}
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		// The action and request code 10 are joined into one string for a single check.
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS10", settings.intent.getAction() + settings.requestCode);
		assertEquals("请授予位置权限", ShadowToast.getTextOfLatestToast());
		// With permission granted, the place follows the geocoder locality set earlier.
		assertEquals("成都10最高13°最低7°", weather());
		assertEquals("上海市12最高15°最低8°", weatherAt(120.15, 30.29, "上海市"));
		assertEquals("成华区10最高13°最低7°", weatherAt(104.10, 30.66, "成华区"));
		assertEquals("拉萨10最高13°最低7°", weatherAt(91.13, 29.66, "拉萨"));
	}
	@Test
	public void addedDiaryShowsUnderTodayWithCountAndInCalendarThenTakesNinePhotosIsSharedAndDeleted() throws Exception {
		// Storage permissions are granted up front for the photo and share steps.
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		AddDiaryActivity add = follow(R.id.iv_add, AddDiaryActivity.class);
		((EditText) add.findViewById(R.id.et_note)).setText("白衬衫");
		add.findViewById(R.id.btn_save).performClick();
		assertTrue(add.isFinishing());
		// Waits for the new text to appear in the main screen's first entry.
		until(() -> entry() != null && "白衬衫".equals(((TextView) entry().getChildAt(0)).getText().toString()));
		DressCalendarActivity calendar = follow(R.id.tv_more, DressCalendarActivity.class);
		DiaryAdapter listed = (DiaryAdapter) ((RecyclerView) calendar.findViewById(R.id.rv_diary)).getAdapter();
		assertEquals("白衬衫", listed.getList().get(0).outfits.get(0).text);
		RecyclerView week = activity.findViewById(R.id.recycler);
		int day = 0;
		while (((TimeAdapter) week.getAdapter()).getList().get(day).dataCount == 0) day++;
		// The label's last line is the entry count that TimeAdapter appends.
		assertTrue(((TextView) week.getChildAt(day)).getText().toString().endsWith("\n1"));
		// (day+1)%7 wraps Sunday to Monday, so the click stays on another day of the same week.
		week.getChildAt((day + 1) % 7).performClick();
		until(() -> !shown(R.id.rv_diary) && shown(R.id.tv_data_empty));
		week.getChildAt(day).performClick();
		for (int photos = 1; photos <= 9; photos++) {
			// A copy the lambda can capture. A block holds the note plus one view per photo, so
			// three photos give 4 children.
			int shownViews = photos + 1;
			until(() -> entry() != null);
			choose(R.id.tv_add_pic);
			Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
			shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///" + photos + ".jpg")));
			until(() -> entry() != null && entry().getChildCount() == shownViews);
		}
		choose(R.id.tv_add_pic);
		// A tenth pick is expected to be refused with a toast.
		assertEquals("已达到最大图片数", ShadowToast.getTextOfLatestToast());
		choose(R.id.tv_share);
		// The share intent is wrapped in a chooser, so the stream URI sits inside its
		// EXTRA_INTENT.
		Uri image = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.whyt.ymlr.fileProvider", image.getAuthority());
		// The shared image must exist and be non-empty under cache/share.
		assertTrue(new File(app.getCacheDir(), "share/" + image.getLastPathSegment()).length() > 0);
		choose(R.id.tv_delete);
		until(() -> !shown(R.id.rv_diary) && shown(R.id.tv_data_empty));
		assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_diary)).getAdapter().getItemCount());
		// With no entries, the label drops its count line and keeps the weekday and the day.
		assertEquals(2, ((TextView) week.getChildAt(day)).getText().toString().split("\n").length);
	}
}
