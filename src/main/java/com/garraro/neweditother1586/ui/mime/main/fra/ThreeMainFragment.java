/*
 * Shows a tab that combines a seven-day strip, the diary entries for the selected day, and the
 * current weather for the device's location. initView builds both lists and asks the presenter for
 * a weather key. It then seeds the city table if it is empty, fetches weather either for a fixed
 * default code or through location lookup, and loads today's entries. Diary loading goes through
 * getData, which queries on an IO thread and hands rows to handleData on the main thread; nowTime
 * keeps the last requested day so DiaryEvents changes reload it. A location name is matched to a
 * stored city code through the city DAO, falling back to a nearest-coordinate search in a bundled
 * CSV asset.
 */
package com.garraro.neweditother1586.ui.mime.main.fra;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.viterbi.basecore.CoreHelper;
import com.viterbi.basecore.CorePage;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbLogUtil;
import com.viterbi.common.utils.VtbShareUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.garraro.neweditother1586.common.DiaryEvents;
import com.garraro.neweditother1586.listener.ResultListener;
import com.garraro.neweditother1586.weather.presenter.IWeatherPresenter;
import com.garraro.neweditother1586.weather.presenter.IWeatherView;
import com.garraro.neweditother1586.weather.presenter.WeatherPresenter;
import com.garraro.neweditother1586.dao.DatabaseManager;
import com.garraro.neweditother1586.databinding.FraMain03Binding;
import com.garraro.neweditother1586.entitys.DayInfo;
import com.garraro.neweditother1586.entitys.DiaryEntity;
import com.garraro.neweditother1586.entitys.HeF24HDTO;
import com.garraro.neweditother1586.entitys.HeF7DayDTO;
import com.garraro.neweditother1586.entitys.HeFAirQualityNowDTO;
import com.garraro.neweditother1586.entitys.HeFNowDTO;
import com.garraro.neweditother1586.entitys.OutfitDay;
import com.garraro.neweditother1586.entitys.VtbBaseRespone;
import com.garraro.neweditother1586.entitys.WeatherCityEntity;
import com.garraro.neweditother1586.entitys.WeatherKeyRespone;
import com.garraro.neweditother1586.ui.adapter.DiaryAdapter;
import com.garraro.neweditother1586.ui.adapter.TimeAdapter;
import com.garraro.neweditother1586.ui.diary.AddDiaryActivity;
import com.garraro.neweditother1586.ui.diary.DressCalendarActivity;
import com.garraro.neweditother1586.utils.DimenUtil;
import com.garraro.neweditother1586.utils.GPSUtils;
import com.garraro.neweditother1586.utils.VTBStringUtils;
import com.garraro.neweditother1586.utils.VTBTimeUtils;
import com.garraro.neweditother1586.widget.pop.EditDiaryPopup;
import com.garraro.neweditother1586.widget.view.GridSpacingItemDecoration;
import com.whyt.ymlr.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 天气模块
 */
public class ThreeMainFragment extends BaseFragment<FraMain03Binding, IWeatherPresenter> implements IWeatherView {
    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    /**
     * Lists the diary entries for the selected day, grouped per date into OutfitDay rows by
     * handleData.
     */
    private DiaryAdapter diaryAdapter;
    /**
     * Backs the seven-column day strip; each DayInfo cell also carries the entry count that
     * handleData writes for the selected day.
     */
    private TimeAdapter timeAdapter;

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_03;
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // The click listener is attached only if initView has already created timeAdapter; if it
        // is still null here, the day cells get no listener.
        if (timeAdapter != null) {
            timeAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<DayInfo>() {
                @Override
                public void onItemClick(View view, int position, DayInfo dayInfo) {
                    timeAdapter.setSelectPosition(position);
                    // Rebuilds the yyyy-MM-dd key from the tapped cell so it has the same format
                    // as the day strings stored on diary entries.
                    getData(getFormattedDate(dayInfo.year, dayInfo.month, dayInfo.day));
                }
            });
        }
        // 日记变化时重新加载当前日期的数据
        DiaryEvents.changed.observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                // nowTime is the last day passed to getData, so after any diary change the day
                // currently on screen is reloaded.
                getData(nowTime);
            }
        });
    }

    @Override
    public void initView() {
        // The presenter must exist before the presenter calls further down in this method.
        createPresenter(new WeatherPresenter(this));

        List<DayInfo> dayInfoList = VTBTimeUtils.getCurrentWeekDayInfoList();
        timeAdapter = new TimeAdapter(mContext, dayInfoList, R.layout.item_home_calendar);
        // Seven columns lay one week out as a single row of cells.
        binding.recycler.setLayoutManager(new GridLayoutManager(mContext, 7, LinearLayoutManager.VERTICAL, false));
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(7, DimenUtil.dp2px(mContext, 5), DimenUtil.dp2px(mContext, 1)));
        binding.recycler.setAdapter(timeAdapter);


        diaryAdapter = new DiaryAdapter(mContext, new ArrayList<>(), R.layout.item_diary_all);
        binding.rvDiary.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.rvDiary.setAdapter(diaryAdapter);
        diaryAdapter.setAdapteronclick(new BaseAdapterOnClick() {
            @Override
            public void baseOnClick(View v, int tag, Object entity) {
                openEditDiaryPopup(v, tag, (DiaryEntity) entity);
            }
        });

        // The key and host it returns are stored in shared preferences by queryWeatherKeySuccess.
        presenter.loadWeatherKey();

        // An empty city table is filled first. insertPlaceSuccess then makes the same permission
        // check as the else branch here, so weather is fetched only after the cities exist.
        if (DatabaseManager.getInstance(mContext).getWeatherCityDao().count() == 0L) {
            presenter.insertCityList();
        } else {
            if (!XXPermissionManager.isGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Without location permission, weather is requested for a fixed city code instead
                // of prompting.
                request("101250107");
            } else {
                getWeather();
            }
        }

        // 加载当天的数据
        getData(VTBTimeUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"));

        CoreHelper.getInstance().loadIntoContainer(getLifecycleActivity(), binding.container);
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_place) {
            getWeather();
        } else if (v.getId() == R.id.tv_more) {
            // 更多
            skipAct(DressCalendarActivity.class);
        } else if (v.getId() == R.id.iv_add) {
            // 添加
            skipAct(AddDiaryActivity.class);
        }
    }

    String nowTime;

    @Override
    public void onResume() {
        super.onResume();
        CoreHelper.getInstance().onPageResume(getLifecycleActivity(), CorePage.MAIN_THREE);
    }

    // 获取天气信息
    private void getWeather() {
        // Confirms with the user before requesting fine and coarse location. Granted: the location
        // callback fills the place label and resolves a city code. Refused: the location settings
        // screen opens with request code 10 and a toast asks for the permission.
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用定位权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean allPersmissionsSuccessed) {
                if (allPersmissionsSuccessed) {
                    GPSUtils.getInstance(mContext).getProvince(new GPSUtils.LocationResultCallback() {
                        @Override
                        public void onLocationResult(String[] addressInfo) {
                            // Index 3 of the location result is used as the city name, and indexes
                            // 0 and 1 are passed on as longitude and latitude.
                            binding.tvPlace.setText(addressInfo[3]);
                            getCity(addressInfo[0], addressInfo[1], addressInfo[3]);
                        }
                    });
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mContext.startActivityForResult(intent, 10);
                    ToastUtils.showShort("请授予位置权限");
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    /**
     * Starts both the current and the seven-day query for one city code; getCityWeatherSuccess and
     * getCityWeatherFor7DaySuccess below are where those results are shown.
     */
    private void request(String code) {
        presenter.getCityWeather(mContext, code);
        presenter.getCityWeather7Day(mContext, code);
    }

    // 查询此时的城市
    private void getCity(String lo, String la, String city) {
        // A null name or coordinate stops here, and no weather request is made.
        if (city == null) {
            return;
        }
        if (lo == null) {
            return;
        }
        if (la == null) {
            return;
        }
        List<WeatherCityEntity> weatherCityEntityList = DatabaseManager.getInstance(mContext).getWeatherCityDao().query(city);
        // Only a single exact match is trusted; zero or several matches fall through to the looser
        // lookups below.
        if (weatherCityEntityList.size() == 1) {
            request(weatherCityEntityList.get(0).getCode());
        } else {
            String shortCity = city;
            // Drops the last character of the name; for example a three-character name is retried
            // with its first two characters. A one-character name is kept as is.
            if (city.length() > 1) {
                shortCity = city.substring(0, city.length() - 1);
            }
            List<WeatherCityEntity> shortCityList = DatabaseManager.getInstance(mContext).getWeatherCityDao().query(shortCity, city);
            if (shortCityList.size() == 1) {
                request(shortCityList.get(0).getCode());
            } else {
                // When neither name lookup gives exactly one row, the code is taken from the
                // nearest coordinates in the CSV asset (mode 0 returns the code column).
                request(getNowCityId(lo, la, 0));
            }
        }
    }

    private String getNowCityId(String longitude, String latitude, int typeId) {
        // Missing or empty coordinates return an empty string without opening the asset.
        if (longitude == null || longitude.length() < 1 || latitude == null || latitude.length() < 1) {
            return "";
        }
        String title = null;
        try (InputStreamReader inputReader = new InputStreamReader(mContext.getAssets().open("China-City-List-latest.csv"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            // Discards the first line, the header row.
            bufReader.readLine();
            String line = null;
            double tempLongitude = 1;
            double tempLatitude = 1;
            while ((line = bufReader.readLine()) != null) {
                // The coordinate columns are located relative to a timezone column. If that text
                // is absent, or found at position 0, the first ",," is used as the anchor instead.
                // A line with neither marker ends the whole scan.
                int begin = line.indexOf("Asia/Shanghai");
                if (begin <= 0) {
                    begin = line.indexOf(",,");
                    if (begin > 0) {
                        begin = begin + 2;
                    } else {
                        break;
                    }
                }
                // Skips to the field after the anchor column: that field is read as longitude and
                // the next one as latitude.
                begin = line.indexOf(",", begin) + 1;
                int end = line.indexOf(",", begin);
                String longitudeField = line.substring(begin, end);
                begin = end + 1;
                end = line.indexOf(",", begin);
                // When latitude is the last column there is no trailing comma, so the field runs
                // to the end of the line.
                if (end <= 0) {
                    end = line.length();
                }
                String latitudeField = line.substring(begin, end);
                // Only IOException is caught, so a non-numeric coordinate field raises
                // NumberFormatException out of this method.
                double rowLongitude = Double.valueOf(longitudeField);
                double rowLatitude = Double.valueOf(latitudeField);
                double longitudeValue = Double.valueOf(longitude);
                double latitudeValue = Double.valueOf(latitude);
                // The best differences start at 1, so a row qualifies only if it lies within one
                // degree on at least one axis. Its summed difference must also beat the best sum
                // so far, which starts at 2. For example, a row 0.4 and 0.3 away (sum 0.7)
                // replaces the best, and the next row must then sum below 0.7.
                if ((Math.abs(longitudeValue-rowLongitude) < tempLongitude) || (Math.abs(latitudeValue-rowLatitude) < tempLatitude)) {
                    if ((Math.abs(longitudeValue-rowLongitude) + Math.abs(latitudeValue-rowLatitude)) < (tempLongitude+tempLatitude)) {
                        title = line;
                        tempLongitude = Math.abs(longitudeValue-rowLongitude);
                        tempLatitude = Math.abs(latitudeValue-rowLatitude);
                    }
                }
            }
            // Mode 0 returns the first column, or the default code if no row qualified. Mode 1
            // returns the field just before the "CN,China" text, or a default name. Any other mode
            // returns the whole matching line, or null.
            if (typeId == 0) {
                if (title != null && title.length() > 0) {
                    title = title.substring(0, title.indexOf(","));
                    Log.i("查询到:", "" + title);
                    return title;
                } else {
                    return "101250107";
                }
            } else if (typeId == 1) {
                if (title != null && title.length() > 0) {
                    title = title.substring(0, title.indexOf("CN,China")-1);
                    Log.i("lineThis:", "" + title);
                    title = title.substring(title.lastIndexOf(",")+1);
                    Log.i("查询到:", "" + title);
                    return title;
                } else {
                    return "北京";
                }
            } else {
                return title;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; title then holds whatever match the scan had found,
        // possibly null.
        return title;
    }

    /**
     * Records day in nowTime before the query starts, so handleData compares against the day of
     * the latest request.
     */
    final void getData(String day) {
        this.nowTime = day;
        Observable.create(new ObservableOnSubscribe<List<DiaryEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<DiaryEntity>> emitter) throws Throwable {
                // The DAO query runs on an IO scheduler; the single emitted list is delivered on
                // the main thread, where the views can be touched.
                emitter.onNext(DatabaseManager.getInstance(mContext).getDiaryEntityDao().queryByDay(day));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DiaryEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<DiaryEntity> diaryEntities) {
                        Log.e("TAG", "onNext: " + new Gson().toJson(diaryEntities));
                        handleData(diaryEntities);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleData(List<DiaryEntity> all) {
        // TreeMap keeps the groups in ascending order of their day strings, so yyyy-MM-dd keys
        // come out in date order.
        TreeMap<String, List<DiaryEntity>> map = new TreeMap<>();
        for (DiaryEntity outfit : all) {
            String date = outfit.getDay();
            if (map.containsKey(date)) {
                map.get(date).add(outfit);
            } else {
                List<DiaryEntity> outfitList = new ArrayList<>();
                outfitList.add(outfit);
                map.put(date, outfitList);
            }
        }

        List<OutfitDay> resultList = new ArrayList<>();
        for (Map.Entry<String, List<DiaryEntity>> entry : map.entrySet()) {
            // Assumes the yyyy-MM-dd form: index 1 is the month and index 2 the day, so each
            // OutfitDay carries those zero-padded parts and not the year.
            String[] strings = entry.getKey().split("-");
            String month = strings[1];
            String day = strings[2];
            OutfitDay outfit = new OutfitDay();
            outfit.setDay(day);
            outfit.setMonth(month);
            outfit.setOutfits(entry.getValue());
            resultList.add(outfit);
        }

        // Replaces the adapter contents with the new groups; an empty query leaves the diary list
        // empty.
        diaryAdapter.addAllAndClear(resultList);

        // 找到当前日期并更新数量
        List<DayInfo> list = timeAdapter.getList();
        int index = -1;
        // Finds the strip cell whose formatted date equals nowTime and stores the total number of
        // fetched entries on it. If the day is outside the current week no cell matches, and
        // nothing is redrawn.
        for (int i = 0; i < list.size(); i++) {
            DayInfo dayInfo = list.get(i);
            String time = getFormattedDate(dayInfo.year, dayInfo.month, dayInfo.day);
            if (time.equals(nowTime)) {
                index = i;
                dayInfo.setDataCount(all.size());
                break;
            }
        }
        if (index!=-1) {
            timeAdapter.notifyItemChanged(index);
        }
        // The empty-state text and the diary list are toggled together, so only one of them is
        // visible at a time.
        binding.tvDataEmpty.setVisibility(all.size() == 0 ? View.VISIBLE : View.GONE);
        binding.rvDiary.setVisibility(all.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public String getFormattedDate(int year, int month, int day) {
        // Zero-pads so that the output matches the yyyy-MM-dd keys; for example month 3 and day 5
        // become 03 and 05.
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    private void addPic(DiaryEntity entity) {
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean allPersmissionsSuccessed) {
                if (allPersmissionsSuccessed) {
                    // After storage permission is granted, a GetContent launcher is registered
                    // under the key addPic and opened for any image type. A picked URI string is
                    // appended to the entry's paths, saved, and that day is reloaded. A null URI
                    // leaves the entry unchanged.
                    mContext.getActivityResultRegistry().register("addPic", new ActivityResultContracts.GetContent(), uri -> {
                        if (uri != null) {
                            entity.getPath().add(uri.toString());
                            DatabaseManager.getInstance(mContext).getDiaryEntityDao().update(entity);
                            getData(entity.getDay());
                        }
                    }).launch("image/*");
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void queryWeatherKeySuccess(WeatherKeyRespone weatherKeyRespone) {
        VtbLogUtil.e("------------------------", weatherKeyRespone.getHost());
        // Stores the key and the host under fixed preference names for later weather requests.
        SharedPreferencesUtil.putString(mContext, "vtb_weather_type_hefeng", weatherKeyRespone.getKey());
        SharedPreferencesUtil.putString(mContext, "vtb_weather_type_hefeng_host", weatherKeyRespone.getHost());
    }

    public void queryBaiduKeySuccess(VtbBaseRespone vtbBaseRespone) {
        SharedPreferencesUtil.putString(mContext, "vtb_weather_type_hefeng_host", vtbBaseRespone.getKey());
    }

    @Override
    public void insertPlaceSuccess() {
        if (!XXPermissionManager.isGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            request("101250107");
        } else {
            getWeather();
        }
    }

    @Override
    public void getCityWeatherSuccess(HeFNowDTO now) {
        // Only the temperature string of the current conditions is shown.
        binding.tvTemperature.setText(now.getTemp());
    }

    public void getCityWeatherFor24HSuccess(List<HeF24HDTO> hours) {

    }

    @Override
    public void getCityWeatherFor7DaySuccess(List<HeF7DayDTO> days) {
        // The first element is taken as today; an empty list would throw IndexOutOfBoundsException
        // at get(0).
        HeF7DayDTO today = days.get(0);
        String maxminTemperature = "最高" + today.getTempMax() + "°" + "最低" + today.getTempMin() + "°";
        binding.tvMax.setText(maxminTemperature);
        // The day icon code is mapped to a drawable by VTBStringUtils.getIcon with the extra
        // argument 1.
        binding.ivWeather.setImageResource(VTBStringUtils.getIcon(today.getIconDay(), 1));
    }

    public void getCityAirQualitySuccess(HeFAirQualityNowDTO airQuality) {

    }

    // 删除
    private void del(DiaryEntity diaryEntity) {
        // Deletes the entry, then reloads its day; that also moves nowTime to that day.
        DatabaseManager.getInstance(mContext).getDiaryEntityDao().delete(diaryEntity);
        getData(diaryEntity.getDay());
    }

    /**
     * v is the clicked list item, and the share action renders that same view to an image.
     */
    private void openEditDiaryPopup(View v, int tag, DiaryEntity diaryEntity) {
        new XPopup.Builder(mContext)
                .asCustom(new EditDiaryPopup(mContext, new ResultListener<Integer>() {
                    @Override
                    public void result(Integer typeId) {
                        // The popup reports 0 for add photo, 1 for share and 2 for delete; any
                        // other value does nothing.
                        if (typeId == 0) {
                            // 添加照片
                            if (diaryEntity.getPath().size() == 9) {
                                ToastUtils.showShort("已达到最大图片数");
                                return;
                            }
                            addPic(diaryEntity);
                        } else if (typeId == 1) {
                            // 分享
                            Bitmap bitmap = ImageUtils.view2Bitmap(v);
                            if (bitmap == null) {
                                Log.e("Share", "bitmap is null");
                                return;
                            }
                            File imageFile = VTBStringUtils.saveBitmapToFile(mContext, bitmap);
                            // The saved image is shared through a FileProvider whose authority is
                            // the package name followed by .fileProvider.
                            VtbShareUtils.shareFile(mContext, mContext.getPackageName() + ".fileProvider", imageFile.getAbsolutePath());
                        } else if (typeId == 2) {
                            // 删除
                            del(diaryEntity);
                        }
                    }
                })).show();
    }
}
