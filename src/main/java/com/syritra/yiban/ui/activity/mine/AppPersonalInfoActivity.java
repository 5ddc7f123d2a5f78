/*
 * Shows and edits the user's profile. onCreate asks MineIndexPresent for the details, and onData
 * caches the result in personalInfo and renders it through showPersonalInfo. Gender, education,
 * marriage and birthday are edited in pickers on this screen, and city uses a three-level picker
 * fed from a bundled JSON asset. Each confirmed choice updates its label and sends a one-entry map
 * to updatePersonalInfo. Picking an avatar stores the image path, fetches STS credentials, uploads
 * the file to OSS and then submits the resulting URL. An "update_user_detail" event, registered in
 * onCreate and removed in onDestroy, reloads everything.
 */
package com.syritra.yiban.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.StsBean;
import com.syritra.yiban.entity.mine.PersonalInfoEntity;
import com.syritra.yiban.entity.mine.Province;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.GlideEngine;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IMineIndexView so the presenter's replies arrive in onData, and EventListener so
 * onEvent2 can trigger a reload.
 */
public class AppPersonalInfoActivity extends BaseActivity implements EventListener, IMineIndexView {
    @BindView(R.id.iv_avatar)
    QCCircleImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_receive_credit)
    TextView tvReceiveCredit;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    /**
     * Stays null until the first GET_PERSONAL_DETAIL reply arrives, so every click handler passes
     * "" when it is null and the pickers then open on their first entry.
     */
    private PersonalInfoEntity personalInfo;
    /**
     * Carries the compressed image path from onActivityResult until the STS reply reaches onData,
     * which hands it to uploadAvatar.
     */
    private String avatarPath;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_personal_info;
    }

    @Override
    protected String getHeaderTitle() {
        return "个人信息";
    }

    @Override
    public void attachPresenter(MineIndexPresent object) {
        attachPresent(object);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option lists have to be filled before any picker is opened; onCreate runs once per
        // instance, so they are filled only once.
        initPickerOptions();
        ((MineIndexPresent) presenter).loadPersonalDetail();
        EventManager.getInstance().addListener("update_user_detail", this);
    }

    /**
     * List order fixes the index each picker reports. Preselection needs the stored value to equal
     * one of these labels exactly.
     */
    private void initPickerOptions() {
        genderOptions.add("男");
        genderOptions.add("女");

        educationOptions.add("高中及以下");
        educationOptions.add("专科");
        educationOptions.add("本科");
        educationOptions.add("研究生");
        educationOptions.add("研究生以上");

        marriageOptions.add("未婚");
        marriageOptions.add("已婚未育");
        marriageOptions.add("已婚已育");
        marriageOptions.add("其他");
    }

    @OnClick({R.id.ll_nickname, R.id.ll_gender, R.id.ll_birthday, R.id.ll_education, R.id.ll_city, R.id
            .ll_marriage, R.id.ll_job, R.id.ll_hobby, R.id.ll_avatar, R.id.tv_receive_credit})
    public void onViewClick(View view) {
        // Each row passes the currently stored value, so pickers and edit screens start from what
        // the user already has.
        switch (view.getId()) {
            case R.id.ll_nickname:
                Navigator.openNicknameEdit(this, personalInfo == null ? "" : personalInfo.getNickname());
                break;
            case R.id.ll_gender:
                showGenderPicker(personalInfo == null ? "" : personalInfo.getGender());
                break;
            case R.id.ll_birthday:
                showBirthdayPicker(personalInfo == null ? "" : personalInfo.getBirthday());
                break;
            case R.id.ll_education:
                showEducationPicker(personalInfo == null ? "" : personalInfo.getEducation());
                break;
            case R.id.ll_city:
                showCityPicker();
                break;
            case R.id.ll_marriage:
                showMarriagePicker(personalInfo == null ? "" : personalInfo.getMarriage());
                break;
            case R.id.ll_job:
                Navigator.openJobList(this, personalInfo == null ? "" : personalInfo.getJob());
                break;
            case R.id.ll_hobby:
                Navigator.openReadHobby(this, personalInfo == null ? "" : personalInfo.getReadingFancy());
                break;
            case R.id.ll_avatar:
                // Opens the gallery with the camera enabled for a single image, cropped to a
                // square and compressed; the result arrives in onActivityResult under the same
                // request code 10001.
                PictureSelector.create(AppPersonalInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.getInstance())
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .compress(true)
                        .isCamera(true)
                        .withAspectRatio(1, 1)
                        .showCropFrame(true)
                        .circleDimmedLayer(true)
                        .forResult(10001);
                break;
            case R.id.tv_receive_credit:
                // Claiming is sent only for status "1", the state showPersonalInfo draws as
                // selected; taps in any other state do nothing. The reply is handled under
                // SAVE_CREDIT_BY_USER_INFO.
                if (personalInfo != null && "1".equalsIgnoreCase(personalInfo.getReceiveStatus())) {
                    ((MineIndexPresent) presenter).saveCreditByUserInfo();
                }
                break;
        }
    }

    /**
     * The listener in showGenderPicker maps the picked index back to a label through this list.
     */
    private List<Object> genderOptions = new ArrayList<>(3);
    /**
     * Always the most recently built single-column picker; the cancel and finish handlers in
     * buildOptionsPicker read this field when clicked, so they act on whichever picker is showing.
     */
    private OptionsPickerView<Object> optionsPicker;

    private void showGenderPicker(String selected) {
        // Linear search for the stored label; an empty, null or unknown value leaves index 0. For
        // example, the second label gives 1.
        int selectedPosition = 0;
        for (int i = 0; i < genderOptions.size(); i++) {
            if (genderOptions.get(i).equals(selected)) {
                selectedPosition = i;
                break;
            }
        }
        // A fresh picker is built on every open, so it always preselects the latest stored value.
        OptionsPickerView<Object> optionsPicker = buildOptionsPicker(genderOptions, "性别", selectedPosition, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes genderOptions. The cached entity is updated too, so
                        // reopening preselects the new choice before the server data is reloaded.
                        String gender = (String) genderOptions.get(options1);
                        if (tvGender != null) {
                            tvGender.setText(gender);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("gender", gender);
                        ((MineIndexPresent) presenter).updatePersonalInfo(params);
                        if (personalInfo != null) {
                            personalInfo.setGender(gender);
                        }
                    }
                });
        if (optionsPicker != null) {
            optionsPicker.show();
        }
    }

    /**
     * Built on the first open and reused afterwards, so its starting date comes only from the
     * birthday stored at that moment.
     */
    private TimePickerView birthdayPicker;

    private void showBirthdayPicker(String selected) {
        if (birthdayPicker == null) {
            Calendar calendar = Calendar.getInstance();
            // An empty birthday starts the wheels on today's date; otherwise the value is parsed
            // as yyyy-MM-dd, for example "1990-05-20".
            calendar.setTime(TextUtils.isEmpty(selected) ? new Date() : DateUtils.parseDate(selected, "yyyy-MM-dd"));
            birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formatted with the same yyyy-MM-dd pattern used for parsing, so the stored
                    // value can be parsed again on a later open.
                    String birthday = DateUtils.formatMillis(date.getTime(), "yyyy-MM-dd");
                    tvBirthday.setText(birthday);
                    Map<String, String> params = new HashMap<>();
                    params.put("birthday", birthday);
                    ((MineIndexPresent) presenter).updatePersonalInfo(params);
                    if (personalInfo != null) {
                        personalInfo.setBirthday(birthday);
                    }
                }
            })
                    .setLayoutRes(R.layout.app_activity_time_custom_pickerview, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            v.findViewById(R.id.tv_cancel)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            birthdayPicker.dismiss();
                                        }
                                    });
                            v.findViewById(R.id.tv_finish)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            birthdayPicker.returnData();
                                            birthdayPicker.dismiss();
                                        }
                                    });
                        }
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(calendar)
                    .setLineSpacingMultiplier(2f)
                    .setContentTextSize(16)
                    .setDividerColor(0)
                    .build();
        }
        birthdayPicker.show();
    }

    private List<Object> educationOptions = new ArrayList<>(5);

    /**
     * Same flow as the gender picker, applied to the education labels and the "education" key.
     */
    private void showEducationPicker(String selected) {
        int selectedPosition = 0;
        for (int i = 0; i < educationOptions.size(); i++) {
            if (educationOptions.get(i).equals(selected)) {
                selectedPosition = i;
                break;
            }
        }
        OptionsPickerView<Object> optionsPicker = buildOptionsPicker(educationOptions, "学历", selectedPosition, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String education = (String) educationOptions.get(options1);
                        if (tvEducation != null) {
                            tvEducation.setText(education);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("education", education);
                        ((MineIndexPresent) presenter).updatePersonalInfo(params);
                        if (personalInfo != null) {
                            personalInfo.setEducation(education);
                        }
                    }
                });
        if (optionsPicker != null) {
            optionsPicker.show();
        }
    }

    /**
     * The three lists run in parallel: provinceNames[i], cityNames[i][j] and areaNames[i][j][k]
     * line up with the picker's three columns. loadCityData fills them.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<List<String>> cityNames = new ArrayList<>();
    private List<List<List<String>>> areaNames = new ArrayList<>();
    private OptionsPickerView<String> cityPicker;

    private void showCityPicker() {
        // The first open loads the data in the background and shows the picker from the callback;
        // later opens reuse the built picker.
        if (cityPicker == null) {
            initCityPicker();
        } else {
            cityPicker.show();
        }
    }

    private List<Object> marriageOptions = new ArrayList<>(4);

    /**
     * Same flow as the gender picker, applied to the marriage labels and the "marriage" key.
     */
    private void showMarriagePicker(String selected) {
        int selectedPosition = 0;
        for (int i = 0; i < marriageOptions.size(); i++) {
            if (marriageOptions.get(i).equals(selected)) {
                selectedPosition = i;
                break;
            }
        }
        OptionsPickerView<Object> optionsPicker = buildOptionsPicker(marriageOptions, "婚姻", selectedPosition, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String marriage = (String) marriageOptions.get(options1);
                        if (tvMarriage != null) {
                            tvMarriage.setText(marriage);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("marriage", marriage);
                        ((MineIndexPresent) presenter).updatePersonalInfo(params);
                        if (personalInfo != null) {
                            personalInfo.setMarriage(marriage);
                        }
                    }
                });
        if (optionsPicker != null) {
            optionsPicker.show();
        }
    }

    private OptionsPickerView<Object> buildOptionsPicker(List<Object> options, final String title, int position, OnOptionsSelectListener
            listener) {
        // Assigned to the field before the method returns, so the click handlers wired up in
        // customLayout find it when they later fire. returnData calls the caller's listener with
        // the current index.
        optionsPicker = new OptionsPickerBuilder(this, listener)
                .setLayoutRes(R.layout.app_activity_options_pickerview_single, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            tvTitle.setText(title);
                        }
                        v.findViewById(R.id.tv_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionsPicker.dismiss();
                                    }
                                });
                        v.findViewById(R.id.tv_finish)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionsPicker.returnData();
                                        optionsPicker.dismiss();
                                    }
                                });
                    }
                })
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(16)
                .setSelectOptions(position)
                .setDividerColor(0)
                .build();
        // The option data is attached after build, and setSelectOptions chose the start index.
        optionsPicker.setPicker(options);
        return optionsPicker;
    }

    private void initCityPicker() {
        // The asset is read and parsed on the io scheduler and the result is delivered on the main
        // thread. bindUntilEvent drops the delivery once the activity is destroyed, so no picker
        // is built for a dead screen.
        Flowable.fromCallable(() -> loadCityData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // configureCityPicker reads the filled lists to compute preselection, so
                        // it has to run after loading.
                        configureCityPicker();
                        cityPicker.setPicker(provinceNames, cityNames, areaNames);
                        cityPicker.show();
                    }
                });
    }

    private void configureCityPicker() {
        // All three indices default to 0, so a missing or malformed city opens at the first
        // province, city and area.
        int provinceIndex = 0;
        int cityIndex = 0;
        int areaIndex = 0;
        // Preselect the stored "province-city-area" value
        if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getCity())) {
            // Only a value with exactly three parts is matched, the form the picker listener
            // writes. A name containing '-' gives more parts and skips preselection.
            String[] city = personalInfo.getCity().split("-");
            if (city.length == 3) {
                for (int i = 0; i < provinceNames.size(); i++) {
                    if (city[0].equalsIgnoreCase(provinceNames.get(i))) {
                        provinceIndex = i;
                    }
                }
                // City and area are searched only inside the chosen province and city; a name that
                // is not found falls back to index 0.
                List<String> cities = cityNames.get(provinceIndex);
                for (int i = 0; i < cities.size(); i++) {
                    if (city[1].equalsIgnoreCase(cities.get(i))) {
                        cityIndex = i;
                        break;
                    }
                }
                List<String> areas = areaNames.get(provinceIndex).get(cityIndex);
                for (int i = 0; i < areas.size(); i++) {
                    if (city[2].equalsIgnoreCase(areas.get(i))) {
                        areaIndex = i;
                        break;
                    }
                }
            }
        }
        cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level is guarded for empty lists and falls back to "". For example, indices
                // 0, 1 and 2 send provinceNames[0]-cityNames[0][1]-areaNames[0][1][2].
                String province = provinceNames.size() > 0 ? provinceNames.get(options1) : "";
                String city = cityNames.size() > 0 && cityNames.get(options1).size() > 0 ?
                        cityNames.get(options1).get(options2) : "";
                String area = "";
                if (cityNames.size() > 0 && areaNames.get(options1).size() > 0 &&
                        areaNames.get(options1).get(options2).size() > 0) {
                    area = areaNames.get(options1).get(options2).get(options3);
                }
                // Only the middle part is shown, matching showPersonalInfo, which displays
                // cityArr[1].
                tvCity.setText(city);
                Map<String, String> params = new HashMap<>();
                params.put("city", province + "-" + city + "-" + area);
                ((MineIndexPresent) presenter).updatePersonalInfo(params);
            }
        })
                .setLayoutRes(R.layout.app_activity_options_pickerview_single, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            tvTitle.setText("城市");
                        }
                        v.findViewById(R.id.tv_cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cityPicker.dismiss();
                                    }
                                });
                        v.findViewById(R.id.tv_finish)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cityPicker.returnData();
                                        cityPicker.dismiss();
                                    }
                                });
                    }
                })
                .setLineSpacingMultiplier(2f)
                .setSelectOptions(provinceIndex, cityIndex, areaIndex)
                .setContentTextSize(16)
                .setDividerColor(0)
                .build();
    }

    // Reads the bundled province/city/area list into the three picker levels
    private boolean loadCityData() {
        try {
            // Gson parses the asset through a TypeToken into Province objects. Each province adds
            // its name, its list of city names, and one copied list of area names per city. On
            // IOException the trace is printed and the lists keep whatever was added; the
            // subscriber does not look at the returned value.
            InputStream inputStream = getAssets().open("BRCity.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            List<Province> provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            if (provinces != null) {
                for (Province province : provinces) {
                    provinceNames.add(province.getName());
                    List<String> cityNameList = new ArrayList<>();
                    List<List<String>> areaNamesList = new ArrayList<>();
                    for (Province.City city : province.getCity()) {
                        cityNameList.add(city.getName());
                        List<String> temp = new ArrayList<>();
                        temp.addAll(city.getArea());
                        areaNamesList.add(temp);
                    }
                    cityNames.add(cityNameList);
                    areaNames.add(areaNamesList);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    /**
     * Dispatches by action. Detail replies replace the cache and redraw the screen; STS replies
     * start the upload with the stored avatarPath; a successful credit claim switches the button
     * to the claimed, unselected state.
     */
    public void onData(EMineApiAction action, Object result, int statusCode) {
        switch (action) {
            case GET_PERSONAL_DETAIL:
                if (result instanceof PersonalInfoEntity) {
                    personalInfo = (PersonalInfoEntity) result;
                    showPersonalInfo(personalInfo);
                }
                break;
            case GET_STS:
                if (result instanceof StsBean) {
                    uploadAvatar((StsBean) result, avatarPath);
                }
                break;
            case SAVE_CREDIT_BY_USER_INFO:
                tvReceiveCredit.setText("学分已领");
                tvReceiveCredit.setSelected(false);
                break;
        }
    }

    private void showPersonalInfo(PersonalInfoEntity personalInfoEntity) {
        // The remote avatar is loaded only when a URL is present, so an empty value leaves the
        // current image in place.
        if (!TextUtils.isEmpty(personalInfoEntity.getAvatar())) {
            Glide.with(this)
                    .load(personalInfoEntity.getAvatar())
                    .into(ivAvatar);
        }
        tvNickname.setText(personalInfoEntity.getNickname());
        tvGender.setText(personalInfoEntity.getGender());
        tvBirthday.setText(personalInfoEntity.getBirthday());
        tvEducation.setText(personalInfoEntity.getEducation());
        String city = personalInfoEntity.getCity();
        if (!TextUtils.isEmpty(city)) {
            // Only a three-part value updates the label, and it shows the city part; any other
            // form leaves the previous text.
            String[] cityArr = city.split("-");
            if (cityArr.length == 3) {
                tvCity.setText(cityArr[1]);
            }
        }
        tvMarriage.setText(personalInfoEntity.getMarriage());
        tvJob.setText(personalInfoEntity.getJob());
        tvHobby.setText(personalInfoEntity.getReadingFancy());
        // "0" shows the prompt to complete the profile, "1" shows the claimable state as selected,
        // and "2" shows it as claimed. Any other value leaves the label unchanged, and only the
        // selected state lets the click handler submit a claim.
        String receiveStatus = personalInfoEntity.getReceiveStatus();
        if ("0".equalsIgnoreCase(receiveStatus)) {
            tvReceiveCredit.setText("完善个人信息可领50学分");
            tvReceiveCredit.setSelected(false);
        } else if ("1".equalsIgnoreCase(receiveStatus)) {
            tvReceiveCredit.setText("可领50学分");
            tvReceiveCredit.setSelected(true);
        } else if ("2".equalsIgnoreCase(receiveStatus)) {
            tvReceiveCredit.setText("学分已领");
            tvReceiveCredit.setSelected(false);
        }
    }

    public void onRequestStart(EMineApiAction action) {
    }

    public void onError(EMineApiAction action, int statusCode, String message, Object body, int network) {
    }

    public void onComplete(EMineApiAction action) {
    }

    public void attachPresent(MineIndexPresent present) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the avatar picker request.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    // The local file is shown as a preview at once, before any upload happens.
                    avatarPath = result.get(0).getCompressPath();
                    if (!TextUtils.isEmpty(avatarPath)) {
                        Glide.with(this).load(avatarPath).into(ivAvatar);
                    }
                    ((MineIndexPresent) presenter).loadSts("3", String.valueOf(BasicConfigStore.getInstance(this).getUserId()));
                }
            }
        }
    }

    private void uploadAvatar(StsBean stsBean, String avatarPath) {
        // Returns silently if there is no path or the file no longer exists on disk.
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File file = new File(avatarPath);
        if (!file.exists()) {
            return;
        }
        String endPoint = stsBean.getEndPoint();
        if (!endPoint.startsWith("http")) {
            endPoint = "https://" + endPoint;
        }
        String objectKey = stsBean.getObjectKey();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsBean.getAccessKeyId(),
                stsBean.getAccessKeySecret(), stsBean.getSecurityToken());
        // An endpoint given as an IP address is reached path-style; the SDK then sends this as Host.
        com.alibaba.sdk.android.oss.ClientConfiguration configuration = new com.alibaba.sdk.android.oss.ClientConfiguration();
        configuration.setIpWithHeader(java.net.URI.create(endPoint).getAuthority());
        OSS oss = new OSSClient(AppApplication.getApp(), endPoint, credentialProvider, configuration);
        // The object name joins the key prefix, the user id, "_", the current millis and ".jpg".
        // For example, prefix "avatar/", user 42 and millis 1234567890123 give
        // "avatar/42_1234567890123.jpg", so repeated uploads get distinct names.
        final String objectName = objectKey + BasicConfigStore.getInstance(application)
                .getUserId() + "_" + System.currentTimeMillis() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(stsBean.getBucketName(), objectName,
                avatarPath);
        // The upload runs asynchronously inside the OSS SDK, and the callbacks return through
        // OSSCompletedCallback rather than through the presenter.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is the STS domain, a slash and the object name; only this URL is
                // sent to the server, not the file.
                String imageUrl = stsBean.getDomain() + "/" + objectName;
                final Map<String, String> params = new HashMap<>();
                params.put("avatar", imageUrl);
                Log.d("upload—url", "onSuccess: " + imageUrl);
                Log.d("upload—url", "onSuccess: " + Thread.currentThread().getName());
                // The presenter call is posted to the UI thread because the callback thread is
                // whatever the SDK uses, which the log line above records.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MineIndexPresent) presenter).updatePersonalInfo(params);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException
                    serviceException) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addListener in onCreate so the event manager stops holding this destroyed
        // activity.
        EventManager.getInstance().removeListener("update_user_detail", this);
    }

    @Override
    public void onEvent2(String key, Object value) {
        switch (key) {
            case "update_user_detail":
                ((MineIndexPresent) presenter).loadPersonalDetail();
                break;
            default:
                break;
        }
    }
}
