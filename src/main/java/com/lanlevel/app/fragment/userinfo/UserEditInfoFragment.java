/*
 * Lets the signed-in user view and edit their profile: nickname, gender, region, birthday, email,
 * address, introduction and avatar. On creation it fetches the current user through apiClient and
 * stores the returned record, token and id in UserController, SharedPrefsUtil and SESSION, then
 * fills the form in initUI. Saving validates nickname and email and sends a UserUpdateRequest
 * whose reply comes back to callback. On success the avatar is uploaded as a separate request, and
 * then the activity finishes. The avatar comes from a camera shot or a gallery pick, goes through
 * a crop activity, and waits as a Base64 JPEG in base64EncodingImage until the save.
 */
package com.lanlevel.app.fragment.userinfo;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.UserAvatarRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.response.UserGetResponse;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.table.UserTable;
import com.lanlevel.app.R;
import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.fragment.BaseFrameFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.view.MyProgressDialog2;
import com.lanlevel.app.view.PicturePicker.PicturePicker;
import com.lanlevel.app.view.SegmentButton;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.app.view.iosdialog.wheel.wheelcity.OnWheelChangedListener;
import com.lanlevel.app.view.iosdialog.wheel.wheelcity.WheelView;
import com.lanlevel.app.view.iosdialog.wheel.wheelcity.adapters.AbstractWheelTextAdapter;
import com.lanlevel.app.view.iosdialog.wheel.wheelcity.adapters.AddressData;
import com.lanlevel.app.view.iosdialog.wheel.wheelcity.adapters.ArrayWheelAdapter;
import com.lanlevel.app.view.iosdialog.widget.MyAlertDialog;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.UILUtil;
import com.lanlevel.tframework.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONObject;

/**
 * Implements PopActivityListener for the top-right save action, PicturePicker.OnPickListener, and
 * ApiClient.OnSuccessListener so that the profile update reply lands in callback.
 */
public class UserEditInfoFragment extends BaseFrameFragment
        implements PopActivity.PopActivityListener, PicturePicker.OnPickListener, ApiClient.OnSuccessListener {
    //处理头像和照相机
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    /**
     * Request codes share one onActivityResult: 0 is a gallery pick, TAKE_PHOTO_REQUEST_CODE (1) a
     * camera shot and 2 the crop result, and 1 is also the camera permission request code. This
     * file name matches the literal path that camera() writes and onActivityResult reads back.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";// 头像文件
    /**
     * Bottom photo-source dialog built by showDialog, kept so setPicToView can close it once a
     * cropped picture arrives.
     */
    Dialog dialog;
    @BindView(R.id.signup_with_wx)
    ImageView mSignupWithWX;
    @BindView(R.id.signup_with_wb)
    ImageView mSignupWithWB;
    @BindView(R.id.signup_with_qq)
    ImageView mSignupWithQQ;


    /**
     * Base64 JPEG of the cropped avatar, null until a crop succeeds; a non-null value makes
     * callback send a UserAvatarRequest after a successful profile update.
     */
    String base64EncodingImage;

    @BindView(R.id.m_avatar)
    CircleImageView mAvatar;
    @BindView(R.id.signup_username)
    EditText mUserName;
    @BindView(R.id.signup_usergender)
    SegmentButton mUserGender;
    @BindView(R.id.signup_usermobile)
    TextView mUserMobile;
    @BindView(R.id.signup_useraddress)
    EditText mUserRegion;
    /**
     * Last cropped bitmap, the source that base64EncodingImage is encoded from.
     */
    Bitmap bitmap;


    @BindView(R.id.birthday)
    EditText birthday; //生日
    @BindView(R.id.email)
    EditText email; //邮箱
    @BindView(R.id.card_id)
    EditText cardId; //身份证号
    @BindView(R.id.address)
    EditText address; //地址
    @BindView(R.id.profile)
    EditText profile; //个人简介
    @BindView(R.id.membership)
    EditText membership; //会员申请

    /**
     * Region picked on the wheels; only the wheel listeners in getSelectRegionDialog assign these
     * three, and onTopRightClick sends them as province, city and area.
     */
    String mCity;
    String mCounty;
    String mProvince;
    private Unbinder unbinder;


    /**
     * Registers this instance in the static PopActivity.gPopActivityListener; onDestroyView sets
     * it back to null.
     */
    public UserEditInfoFragment() {
        PopActivity.gPopActivityListener = this;
    }

    /**
     * Sets static flags shared with PopActivity and BackHandledFragment before construction:
     * navigation bar shown, the title, and a save label for the top-right action, which
     * onDestroyView resets to 0.
     */
    public static UserEditInfoFragment newInstance() {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.titleResId = R.string.title_name;
        BackHandledFragment.topRightTextResId = R.string.save;
        return new UserEditInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound after inflation; the returned unbinder is released in onDestroyView.
        myView = inflater.inflate(R.layout.fragment_user_edit_info, container, false);
        unbinder = ButterKnife.bind(this, myView);

        // The progress dialog stays up until the user fetch returns, and the same instance is
        // shown again during a save.
        myProgressDialog = new MyProgressDialog2(getContext(), getContext().getResources().getString(R.string.updating));
        myProgressDialog.show();


        // If UserController has no user or no id, the request goes out with id left unset.
        UserGetRequest userGetRequest = new UserGetRequest();
        if (UserController.getInstance()!=null && UserController.getInstance().getUser()!=null && UserController.getInstance().getUser().id!=null) {
            userGetRequest.id = UserController.getInstance().getUser().id;
        }

        apiClient.doUserGet(userGetRequest,new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject response) {

                        // The response can arrive after the fragment is detached or while the
                        // activity is finishing; in both cases pending requests are cancelled and
                        // no view is touched.
                        if (getActivity() == null) {
                            if (apiClient != null)
                                apiClient.cancelRequests();
                            return;
                        }


                        if (getActivity().isFinishing()) {
                            if (apiClient != null)
                                apiClient.cancelRequests();
                            return ;
                        }
                        if (myProgressDialog.isShowing())
                            myProgressDialog.dismiss();


                        UserGetResponse userGetResponse = new UserGetResponse(response);

                        // Stores the fetched record first. Then its token goes to SharedPrefsUtil
                        // and the SESSION singleton and its id to SharedPrefsUtil, and the form is
                        // filled from UserController's copy.
                        UserController.getInstance().setUserTable(userGetResponse.data);

                        SharedPrefsUtil.getInstance(UserEditInfoFragment.this.getContext()).setSession(userGetResponse.data.token);
                        SESSION.getInstance().token=userGetResponse.data.token;

                        SharedPrefsUtil.getInstance(UserEditInfoFragment.this.getContext()).setuId(userGetResponse.data.id);

                        initUI(UserController.getInstance().getUser());

                    }
                }
        );

        new PicturePicker(UserEditInfoFragment.this, true);



        return myView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending on apiClient, whether fetch, update or avatar upload,
        // before the dialog reference is dropped.
        if (apiClient != null)
            apiClient.cancelRequests();
        myProgressDialog = null;
        System.gc();
    }

  /**
   * Fills the form from a user record, and a null user leaves every field as inflated. The avatar
   * loads through UILUtil from user.img.
   */
  private void initUI(UserTable user){

        if (user==null){
            return;
        }

      UILUtil.getInstance().getImage(getActivity(), mAvatar, user.img);

      mUserName.setText(user.username);
      mUserMobile.setText(user.tele);
      // Region shows province, city and area separated by tabs; choosing in the region dialog
      // later rewrites it with two spaces between the parts.
      mUserRegion.setText(String.format("%s\t%s\t%s", user.province, user.city, user.area));
      // Gender mapping: sex "1" selects button 0 and any other value button 1; onTopRightClick
      // maps back the same way, position 0 to "1" and any other to "0".
      mUserGender.setPressedButton(!user.sex.equals("1") ? 1 : 0);

      birthday.setText(user.birthday); //生日
      email.setText(user.email); //邮箱

      // The birthday picker listeners are attached each time the form is filled, after the field's
      // text is set.
      setDatePicker();

      address.setText(user.address); //地址
      profile.setText(user.abst); //个人简介

  }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife views and clears the static listener and top-right label set by
        // the constructor and newInstance.
        unbinder.unbind();
        PopActivity.gPopActivityListener = null;
        BackHandledFragment.topRightTextResId = 0;
    }

    /**
     * Save action. The checks run in order and stop at the first failure with a message: nickname
     * non-blank, email non-blank, then email format through Utils.isEmail.
     */
    @Override
    public void onTopRightClick() {

        if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
            ToastView.showMessage(getContext(), "请输入会员昵称");
            return;
        }

        if (TextUtils.isEmpty(email.getText().toString().trim())) {
            ToastView.showMessage(getContext(), "请输入邮箱");
            return;
        }

        if (!TextUtils.isEmpty(email.getText().toString()) && !Utils.isEmail(email.getText().toString())) {
            ToastCompat.makeText(getActivity(), "请输入有效电子邮箱！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Progress stays shown until callback dismisses it.
        myProgressDialog.show();

        // A fresh UserTable carries only the editable fields; mobile and avatar are not in it,
        // because the avatar goes in its own request after the update succeeds.
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        userUpdateRequest.user = new UserTable();
        userUpdateRequest.user.username = mUserName.getText().toString();
        userUpdateRequest.user.email = email.getText().toString();
        userUpdateRequest.user.birthday = birthday.getText().toString();

        userUpdateRequest.user.sex = (mUserGender.getPosition() == 0 ? "1" : "0");


        userUpdateRequest.user.province = mProvince;
        userUpdateRequest.user.city = mCity;
        userUpdateRequest.user.area = mCounty;


        userUpdateRequest.user.address = address.getText().toString();
        userUpdateRequest.user.abst = profile.getText().toString();


        // Passing this fragment routes the reply to callback below.
        apiClient.doUserUpdate(userUpdateRequest, this);
    }

    /**
     * Handles the update reply. Like the fetch callback, it first guards against a detached or
     * finishing activity, then dismisses progress and branches on status.
     */
    @Override
    public void callback(JSONObject response) {

        if (getActivity() == null) {
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }

        if (getActivity().isFinishing()) {
            if (apiClient != null)
                apiClient.cancelRequests();
            return;
        }

        if (myProgressDialog.isShowing())
            myProgressDialog.dismiss();

        if (getActivity() == null)
            return;


        final UserUpdateResponse userUpdateResponse = new UserUpdateResponse(response);


        // Status "1" means success: the edited fields are copied onto the stored user, and then
        // the stored record is replaced with the returned data.
        if (userUpdateResponse.status.equals("1")) {
            //头像单独请求

            UserController.getInstance().getUser().username=userUpdateResponse.data.username;
            UserController.getInstance().getUser().email=userUpdateResponse.data.email;
            UserController.getInstance().getUser().birthday=userUpdateResponse.data.birthday;
            UserController.getInstance().getUser().sex=userUpdateResponse.data.sex;
            UserController.getInstance().getUser().province=userUpdateResponse.data.province;
            UserController.getInstance().getUser().city=userUpdateResponse.data.city;
            UserController.getInstance().getUser().area=userUpdateResponse.data.area;

            UserController.getInstance().getUser().address=userUpdateResponse.data.address;
            UserController.getInstance().getUser().abst=userUpdateResponse.data.abst;

            UserController.getInstance().setUserTable(userUpdateResponse.data);


            // The avatar upload is chained after a successful update, and the activity finishes
            // only when that upload replies; without a new picture it finishes at once.
            if (base64EncodingImage != null) {
                UserAvatarRequest userAvatarRequest = new UserAvatarRequest();
                userAvatarRequest.file = base64EncodingImage;
                apiClient.doUserAvatar(userAvatarRequest, new ApiClient.OnSuccessListener() {
                    @Override
                    public void callback(JSONObject response) {

                        getActivity().finish();
                    }
                });
            } else {
                getActivity().finish();
            }
        } else {

            // On failure the server's result text is shown and the form stays open for another
            // try.
            ToastView.showMessage(getContext(),userUpdateResponse.result);

        }


    }

    /**
     * Tapping the avatar opens the bottom photo-source dialog.
     */
    @OnClick(R.id.m_avatar)
    public void changeAvatar() {
        showDialog();
    }

    /**
     * Opens the three-wheel region picker. OK writes the current mProvince, mCity and mCounty into
     * the field with two spaces between them, and Cancel does nothing. In both cases the fields
     * keep whatever the wheels last set.
     */
    @OnClick(R.id.signup_useraddress)
    public void onSelectRegion() {


        View viewDialog = getSelectRegionDialog();

        MyAlertDialog myAlertDialog = new MyAlertDialog(getActivity());
        myAlertDialog.builder();
        myAlertDialog.setTitle("选择地区");
        myAlertDialog.setView(viewDialog);
        myAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        myAlertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserRegion.setText(String.format("%s  %s  %s", mProvince, mCity, mCounty));
            }
        });
        myAlertDialog.show();


    }


    /**
     * Builds the picker view: a province wheel backed by AddressData.PROVINCES, plus city and
     * county wheels whose adapters are swapped by updateCities and updatecCities. CITIES[p] lists
     * the cities of province p, and COUNTIES[p][c] the counties of city c in it.
     */
    private View getSelectRegionDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_region, null);

        final WheelView country = view.findViewById(R.id.country);
        country.setVisibleItems(3);
        CountryAdapter countryAdapter = new CountryAdapter(getActivity());
        countryAdapter.setTextColor(getResources().getColor(R.color.title_page));
        country.setViewAdapter(countryAdapter);

        final String cities[][] = AddressData.CITIES;
        final String ccities[][][] = AddressData.COUNTIES;

        final WheelView city = view.findViewById(R.id.city);
        city.setVisibleItems(0);

        final WheelView ccity = view
                .findViewById(R.id.ccity);
        ccity.setVisibleItems(0);

        // Turning the province wheel reloads the city list for the new province index, then reads
        // all three wheels back into the region fields.
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities(city, cities, newValue);
                mProvince = AddressData.PROVINCES[country.getCurrentItem()];
                mCity = AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()];
                mCounty = AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()];
            }
        });

        // Turning the city wheel reloads the county list for the current province and the new
        // city, then reads all three wheels back.
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updatecCities(ccity, ccities, country.getCurrentItem(),
                        newValue);
                mProvince = AddressData.PROVINCES[country.getCurrentItem()];
                mCity = AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()];
                mCounty = AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()];
            }
        });

        // Turning the county wheel only refreshes the three region fields from the current wheel
        // positions.
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mProvince = AddressData.PROVINCES[country.getCurrentItem()];
                mCity = AddressData.CITIES[country.getCurrentItem()][city.getCurrentItem()];
                mCounty = AddressData.COUNTIES[country.getCurrentItem()][city.getCurrentItem()][ccity.getCurrentItem()];
            }
        });


        // Starting positions fall back to 11, 1 and 1, and are replaced by the indices of a
        // previously picked region when all three fields are set.
        int country_current=11;
        int city_current=1;
        int ccity_current=1;
        if (this.mProvince!=null && this.mCity!=null && this.mCounty!=null){


                // If the province is not in the list, indexOf gives -1 and CITIES[-1] throws; the
                // catch leaves city and county at 1 and the check below turns -1 into 11. Worked:
                // province found at 4 and city missing gives city_current -1, then COUNTIES[4][-1]
                // throws, so the wheels open at 4, 1, 1.
                try{
                    country_current = Arrays.asList(AddressData.PROVINCES).indexOf(this.mProvince);
                    city_current=Arrays.asList(AddressData.CITIES[country_current]).indexOf(this.mCity);
                    ccity_current = Arrays.asList(AddressData.COUNTIES[country_current][city_current]).indexOf(this.mCounty);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }



        // Any index not above 0 falls back, so an entry found at position 0 also opens at the
        // fallback. The listeners are already attached when these positions are set.
        country.setCurrentItem(country_current>0?country_current:11);
        city.setCurrentItem(city_current > 0 ? city_current : 1);
        ccity.setCurrentItem(ccity_current > 0 ? ccity_current : 1);



        return view;

    }

    /**
     * 地区选择适配器
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {
        // Countries names
        private String countries[] = AddressData.PROVINCES;

        /**
         * Each item uses country_layout with its text written into the country_name view; count
         * and text come from AddressData.PROVINCES.
         */
        protected CountryAdapter(Context context) {
            super(context, R.layout.country_layout, 0);
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return countries.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return countries[index];
        }
    }

    /**
     * 根据当前的省, 更新市WheelView信息
     */
    private void updateCities(WheelView city, String cities[][], int index) {
        // A new adapter over cities[index] is built on every call, and the wheel is reset to its
        // first city.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                getActivity(), cities[index]);
        adapter.setTextSize(18);
        adapter.setTextColor(getResources().getColor(R.color.wheel_text));
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * 根据当前的市, 更新区WheelView信息
     */
    private void updatecCities(WheelView ccity, String ccities[][][], int index,
                               int ccindex) {
        // Same as updateCities one level down: ccities[index][ccindex] holds the counties of city
        // ccindex in province index, and the wheel is reset to its first county.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                getActivity(), ccities[index][ccindex]);
        adapter.setTextSize(18);
        adapter.setTextColor(getResources().getColor(R.color.wheel_text));
        ccity.setViewAdapter(adapter);
        ccity.setCurrentItem(0);
    }


    /**
     * Two listeners open the same picker, one when the birthday field gains focus and one when it
     * is clicked; both start the dialog at the current date.
     */
    void setDatePicker() {

        birthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean isFocus) {
                if (isFocus) {
                    Calendar c = Calendar.getInstance();


                    new DatePickerDialog(getActivity(),
                            new DatePickerDialog.OnDateSetListener() {
                                // The month arrives zero-based, so 1 is added, and a month or day
                                // below 10 gets a leading zero: month index 2 and day 5 become
                                // -03-05 after the year.
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // 输入框赋值
                                    birthday.setText(new StringBuilder().append(year).append("-")
                                            .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
                                            .append("-")
                                            .append((day < 10) ? "0" + day : day));

                                }
                            } // 日期初始化
                            , c.get(Calendar.YEAR), // 传入年份
                            c.get(Calendar.MONTH) , // 传入月份
                            c.get(Calendar.DAY_OF_MONTH)).show();


                }
            }
        });
        birthday.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Calendar c = Calendar.getInstance();

                new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            // Same year-month-day formatting with zero padding as the focus
                            // listener, so both paths write identical text.
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // 输入框赋值
                                birthday.setText(new StringBuilder().append(year).append("-")
                                        .append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
                                        .append("-")
                                        .append((day < 10) ? "0" + day : day));
                            }
                        } // 日期初始化
                        , c.get(Calendar.YEAR), // 传入年份
                        c.get(Calendar.MONTH), // 传入月份
                        c.get(Calendar.DAY_OF_MONTH)).show();
            }

        });


    }


    /**
     * Returns false for every back press; the fragment adds no back handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }



    /**
     * Dispatches on request code: a gallery result goes to the crop step, a camera result crops
     * the file written to external storage, and a crop result updates the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {


            //本地相册返回
            case 0:
                // A gallery pick that returns no intent makes data.getData() throw; the
                // NullPointerException is caught and nothing else happens.
                try{
                    startPhotoZoom(data.getData());
                }catch(NullPointerException e){
                    e.printStackTrace();
                }


                break;
            //照相机返回
            case TAKE_PHOTO_REQUEST_CODE:

                // camera() told the capture activity to write here through EXTRA_OUTPUT, so the
                // picture is read from the file and not from the result intent.
                startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatarImage.jpg")));

                break;
            //截取图片返回
            case 2:
                // Crop results are read only when an intent came back; otherwise the avatar stays
                // as it was.
                if (data != null) {
                    setPicToView(data);

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows a full-width dialog pinned to the bottom of the screen with camera, gallery and cancel
     * buttons. It closes on cancel, or in setPicToView after a crop.
     */
    private void showDialog() {
        dialog = new Dialog(getActivity(), R.style.MyDialog);//创建Dialog并设置样式主题

        dialog.setContentView(R.layout.layout_dialog_head);//为弹窗选择我们上面定义好的布局
        dialog.show();//显示
        Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        p.width = this.getResources().getDisplayMetrics().widthPixels; // 宽度充满全屏
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度随内容变化
        p.gravity = Gravity.BOTTOM;// 底部显示
        dialogWindow.setAttributes(p);


        // 取消按钮
        Button ac_btn_cancle = dialog.findViewById(R.id.ac_btn_cancle);
        ac_btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //相机按钮
        Button ac_btn_camera = dialog.findViewById(R.id.ac_btn_camera);
        ac_btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                camera(view);
            }

        });


        //相册按钮
        Button ac_btn_photo = dialog.findViewById(R.id.ac_btn_photo);
        ac_btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(view);
            }
        });
    }

    /**
     * 调用照相机
     * startActivityForResult 方法是有返回值的，有返回值的调用必须是在当前页面实现的，等待返回值的跳转
     */

    public void camera(View view) {
        // Without CAMERA permission it asks for it with request code 1 and stops, and
        // onRequestPermissionsResult then launches the capture. With permission it launches
        // directly and asks the camera to write the full image to avatarImage.jpg on external
        // storage.
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //若是没有获取相应的权限，则申请权限
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);//***动态申请
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg")));
            startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
        }

    }

    /**
     * Accepts any image type; the chosen picture comes back under request code 0.
     */
    public void gallery(View view) {
        // 调用相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 0);

    }


    /**
     * Only request code 1 is handled, and an empty permissions array does nothing. A granted
     * CAMERA permission launches the same capture intent as camera(), and a refusal shows a hint
     * to allow it in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (permissions.length > 0) {
                //获取的权限是否为摄像头权限，且用户是否允许该权限
                if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //若允许权限，则调用打开相机的方法

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg")));
                    startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);

                } else {
                    ToastView.showMessage(getContext(), "请允许打开摄像头权限或到设置中打开摄像头权限");
                }
            }
        }
    }


    /*************
     * 裁剪图片方法实现
     *
     * @param uri
     **************/
    public void startPhotoZoom(Uri uri) {

        // Asks a crop activity for a square 1:1 cut scaled to 300 by 300 and returned inline as a
        // bitmap under the "data" extra, which setPicToView reads; the result arrives with request
        // code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 截图的宽高比例 和 剪裁图片输出的质量
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Reads the cropped bitmap, shows it in the avatar view, encodes it for the upload on save and
     * closes the photo-source dialog; with no extras nothing changes.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");

            this.bitmap = photo;

            mAvatar.setImageBitmap(photo);

            this.base64EncodingImage = bitmapToBase64(bitmap);


            if (dialog!=null  && dialog.isShowing())
                dialog.dismiss();


        }
    }

    /**
     * bitmap转为base64
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // A null bitmap returns null. Otherwise the bitmap is compressed as JPEG at quality 100
        // and encoded with Base64.DEFAULT, which breaks the text into lines.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // compressed bytes after close, and the second close in finally changes nothing.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


}
