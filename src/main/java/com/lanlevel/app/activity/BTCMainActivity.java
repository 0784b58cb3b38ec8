/*
 * Hosts the app's main screen. On creation it wipes one preference store once, may show a
 * store-update dialog from launch extras, subscribes to EventBus and asks the server for public
 * settings. The settings reply decides between a service-stopped placeholder and the normal
 * content. On the normal path it also runs first-run language selection, applies the locale,
 * starts the network service, opens any push payload and may fill an update panel from the same
 * reply. The stored language type ("0" simplified Chinese, "1" traditional Chinese, anything else
 * English) drives both the request parameter and the resource locale, and a LanguageEvent restarts
 * the activity to apply it.
 */
package com.lanlevel.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenor.api.ApiClient;
import com.quanenor.api.request.PublicSettingsRequest;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.response.PublicSettingsResponse;
import com.quanenor.api.response.UserUpdateResponse;
import com.quanenor.api.table.UserTable;
import com.lanlevel.app.R;
import com.lanlevel.app.event.LanguageEvent;
import com.lanlevel.app.fragment.WebViewFragment;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.lanlevel.app.fragment.detail.BookDetailTotalFragment;
import com.lanlevel.app.fragment.dialog.LanguageDialog;
import com.lanlevel.app.view.ToastView;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.tinterface.BackHandledInterface;
import com.lanlevel.tframework.utils.NotificationsUtils;
import com.lanlevel.tframework.utils.SharedPreferencesUtil;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.lanlevel.tframework.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BTCMainActivity extends FragmentActivity implements BackHandledInterface, View.OnClickListener{

	private static final int GET_MSG_NOTIFY = 1;
	/**
	 * Built by UpdateDialog and kept as a field so that its button listeners can dismiss it.
	 */
	Dialog dialog;
	/**
	 * Created in initApiClient; every request here goes through it, so it must exist before the
	 * settings request in onCreate.
	 */
	ApiClient apiClient;
	@BindView(R.id.fragment_container)
	FrameLayout fragmentContainer;

	@BindView(R.id.top_menu_text_title)
	TextView topMenuTextTitle;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.ll_content_no)
	LinearLayout llContentNo;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.ll_empty_text)
	TextView llEmptyText;
	@BindView(R.id.ll_handleupdate)
	LinearLayout llhandleupdate;
	@BindView(R.id.rl_content_main)
	RelativeLayout rlContentMain;

	@BindView(R.id.ll_content_no2)
	LinearLayout ll_content_no2;

	/**
	 * Only created on first run, in isAllowChina.
	 */
	LanguageDialog languageDialog = null;
	/**
	 * Holds up_download_url from the settings reply, either a full http/https URL or a package id,
	 * which jumpToMarket interprets; while empty the download button does nothing.
	 */
	private String _updatePageName = "";
	/**
	 * Filled by handleUpdate and copied to the clipboard by the copy buttons; before that they
	 * copy an empty string.
	 */
	private String _updateUser = "";
	private String _updatePassword = "";

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		// Binding must follow setContentView so the @BindView fields and @OnClick handlers can
		// find their views in the inflated layout.
		ButterKnife.bind(this);
		// The client must exist before the settings request below and before any callback uses it.
		initApiClient();
		clearSpData();
		//想要接收到消息就必须要在onCreate中先注册上 EventBus
		showUpdateDialog();
		EventBus.getDefault().register(this);
		PublicSettingsRequest publicSettingsRequest = new PublicSettingsRequest();
		// Which content the screen shows is decided only inside this callback, when the reply
		// arrives.
		apiClient.doPublicSettings(publicSettingsRequest, new ApiClient.OnSuccessListener() {
			@Override
			public void callback(JSONObject jsonObject) {
				PublicSettingsResponse publicSettingsResponse = new PublicSettingsResponse(jsonObject);
				// Both flags must be exactly the string "1" to block the app; any other value
				// takes the normal path.
				if (publicSettingsResponse.data.app_outer_website_on.equals("1") && publicSettingsResponse.data.is_china.equals("1")) {
					topMenuTextTitle.setText("App已停止服务");
					ivBack.setVisibility(View.GONE);
					llContentNo.setVisibility(View.VISIBLE);
					llEmpty.setVisibility(View.VISIBLE);
					rlContentMain.setVisibility(View.GONE);
					fragmentContainer.setVisibility(View.GONE);
					llEmptyText.setText("App已停止服务");
				} else {
					llContentNo.setVisibility(View.GONE);
					fragmentContainer.setVisibility(View.VISIBLE);
					rlContentMain.setVisibility(View.VISIBLE);
					// Runs only on the normal path, so the first-run dialog, the service start and
					// push handling all wait for an unblocked settings reply.
					isAllowChina();
					// Gets the raw "data" object of the same reply, read key by key with opt
					// accessors.
					handleUpdate(jsonObject.optJSONObject("data"));
				}
			}
		});
	}

	/**
	 * Switches to the update panel only when data.update is 1; optInt yields 0 for a missing or
	 * non-numeric key, so the panel then stays hidden. Each label takes its key's text or is
	 * hidden when the key is absent. Without up_password the copy-id button and the password row
	 * are hidden and the no-password text is shown instead.
	 */
	private void handleUpdate(JSONObject liveData) {
		if (liveData.optInt("update") == 1) {
			ivBack.setVisibility(View.GONE);
			rlContentMain.setVisibility(View.GONE);
			fragmentContainer.setVisibility(View.GONE);
			ll_content_no2.setVisibility(View.VISIBLE);
			llhandleupdate.setVisibility(View.VISIBLE);
			_updatePageName = liveData.optString("up_download_url");
			_updateUser = liveData.optString("up_user");
			setViewText(liveData, "up_txt", R.id.ll_handleupdate_title_txt);
			setViewText(liveData, "up_user", R.id.ll_handleupdate_username_txt);
			setViewText(liveData, "up_password", R.id.ll_handleupdate_password_txt);
			setViewText(liveData, "up_download", R.id.ll_handleupdate_down_btn);
			setViewText(liveData, "up_close", R.id.ll_handleupdate_close_btn);
			if (!liveData.has("up_password")) {
				setViewVisibility(R.id.ll_handleupdate_copy_id_btn, View.GONE);
				setViewParentVisibility(R.id.ll_handleupdate_password_txt, View.GONE);
				setViewVisibility(R.id.ll_handleupdate_password_null_txt, View.VISIBLE);
			} else {
				_updatePassword = liveData.optString("up_password");
			}
			if (liveData.has("up_subtxt")) {
				// The regex escapes the pipe so it splits literally; for example "a|b|c" fills the
				// first three sub-text rows. setSubTxt only handles indexes 0 to 4, so any part
				// after the fifth is dropped.
				String[] strArr = liveData.optString("up_subtxt").split("\\|");
				for (int i = 0; i < strArr.length; i++) {
					setSubTxt(i, strArr[i]);
				}

			}
		}

	}

	/**
	 * Maps a zero-based part index to one of five fixed rows; any other index does nothing.
	 */
	private void setSubTxt(int index, String value) {
		if (index == 0) {
			setTxtToChild(R.id.ll_handleupdate_subtxt_1_null, 1, value);
		} else if (index == 1) {
			setTxtToChild(R.id.ll_handleupdate_subtxt_2_null, 1, value);
		} else if (index == 2) {
			setTxtToChild(R.id.ll_handleupdate_subtxt_3_null, 1, value);
		} else if (index == 3) {
			setTxtToChild(R.id.ll_handleupdate_subtxt_4_null, 1, value);
		} else if (index == 4) {
			setTxtToChild(R.id.ll_handleupdate_subtxt_5_null, 1, value);
		}
	}

	/**
	 * The row is shown even for an empty part. Its second child (index 1) is only overwritten when
	 * the text is non-empty, so an empty part keeps the layout's text.
	 */
	private void setTxtToChild(int parentId, int childIndex, String txt) {
		LinearLayout ll = ll_content_no2.findViewById(parentId);
		if (ll != null) {
			ll.setVisibility(View.VISIBLE);
			TextView tv = (TextView) ll.getChildAt(childIndex);
			if (tv != null && txt.length() > 0) {
				tv.setText(txt);
			}
		}
	}

	/**
	 * Looks the view up inside ll_content_no2 and ignores an id that is not found there.
	 */
	private void setViewVisibility(int viewId, int visibility) {
		View view = ll_content_no2.findViewById(viewId);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Changes the visibility of the LinearLayout that contains the password text view.
	 */
	private void setViewParentVisibility(int viewId, int visibility) {
		LinearLayout ll = (LinearLayout) ll_content_no2.findViewById(R.id.ll_handleupdate_password_txt).getParent();
		if (ll != null) {
			ll.setVisibility(visibility);
		}
	}

	/**
	 * A present key sets the text even when its value is an empty string; only a missing key hides
	 * the view.
	 */
	private void setViewText(JSONObject liveData, String key, int viewId) {
		TextView txt_view = ll_content_no2.findViewById(viewId);
		if (liveData.has(key)) {
			txt_view.setText(liveData.optString(key));
		} else {
			txt_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the up_user value kept by handleUpdate, then confirms with a toast.
	 */
	@OnClick(R.id.ll_handleupdate_copy_id_btn)
	public void updateUserCopy() {
		//获取剪贴板管理器：
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// 创建普通字符型ClipData
		ClipData mClipData = ClipData.newPlainText(null, _updateUser);
		// 将ClipData内容放到系统剪贴板里。
		cm.setPrimaryClip(mClipData);
		toast("復製成功");
	}

	/**
	 * Copies the up_password value, which stays empty when the reply had no password.
	 */
	@OnClick(R.id.ll_handleupdate_copy_password_btn)
	public void updatePasswordCopy() {
		//获取剪贴板管理器：
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// 创建普通字符型ClipData
		ClipData mClipData = ClipData.newPlainText(null, _updatePassword);
		// 将ClipData内容放到系统剪贴板里。
		cm.setPrimaryClip(mClipData);
		toast("復製成功");
	}

	@OnClick(R.id.ll_handleupdate_down_btn)
	public void updateDownLoad() {
		jumpToMarket();
	}

	@OnClick(R.id.ll_handleupdate_close_btn)
	public void updateClose() {
		ll_content_no2.setVisibility(View.GONE);
		fragmentContainer.setVisibility(View.VISIBLE);
		rlContentMain.setVisibility(View.VISIBLE);
	}

	private void jumpToMarket() {
		if (_updatePageName.isEmpty()) return;
		Boolean isPageUrl = false;
		if (_updatePageName.indexOf("http://") == 0 || _updatePageName.indexOf("https://") == 0) isPageUrl = true;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + _updatePageName));
		if (isPageUrl || intent.resolveActivity(getPackageManager()) == null) {
			if (isPageUrl) intent.setData(Uri.parse(_updatePageName));
			else intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + _updatePageName));
			if (intent.resolveActivity(getPackageManager()) != null) { //可以接收
				startActivity(intent);
			}
		} else startActivity(intent);
	}


	/**
	 * With no first-run flag stored, it warns when notifications are off and shows the language
	 * dialog. Otherwise it applies any stored language to the resources. Either way it then starts
	 * the network-state service and opens a push payload passed in the launch intent.
	 */
	private void isAllowChina() {
		if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(this).getFirstRun())) {
			if (!NotificationsUtils.isNotificationEnabled(this)) {
				ToastCompat.makeText(this, "请在手机设置中对" + this.getResources().getString(R.string.app_name1) + "允许打开通知栏权限", ToastCompat.LENGTH_SHORT).show();
			}
			languageDialog = new LanguageDialog(BTCMainActivity.this, R.style.dialog, new LanguageDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm, String languageType) {
					// Cancelling still marks first run as done and restarts the activity, so the
					// dialog does not appear again.
					if (!confirm) {
						dialog.dismiss();
						SharedPrefsUtil.getInstance(BTCMainActivity.this).setFirstRun("1");
						BTCMainActivity.this.finish();
						Intent intent = new Intent(BTCMainActivity.this, BTCMainActivity.class);
						BTCMainActivity.this.startActivity(intent);
					} else {
						dialog.dismiss();
						SharedPrefsUtil.getInstance(BTCMainActivity.this).setFirstRun("1");
						UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
						userUpdateRequest.user = new UserTable();
						// Only "0" and "1" assign a lang; any other stored type sends the update
						// without assigning it.
						if (SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType().equals("0")) {
							userUpdateRequest.user.lang = "zh-cn";
						} else if (SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType().equals("1")) {
							userUpdateRequest.user.lang = "zh-tw";
						}
						apiClient.doUserUpdate(userUpdateRequest, new ApiClient.OnSuccessListener() {
							@Override
							public void callback(JSONObject jsonObject) {
								// Stores the returned user, then posts LanguageEvent; onEvent
								// applies the locale and restarts this activity.
								UserTable userTable = new UserUpdateResponse(jsonObject).data;
								SharedPrefsUtil.getInstance(BTCMainActivity.this).putUserTable(userTable);
								EventBus.getDefault().post(new LanguageEvent());
							}
						});
					}
				}
			});
			languageDialog.show();
		} else {
			if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType())) {
				Resources resources = this.getResources();
				Configuration configuration = resources.getConfiguration();
				DisplayMetrics dm = resources.getDisplayMetrics();
				if (SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType().equals("0")) {
					configuration.locale = Locale.SIMPLIFIED_CHINESE;
				} else if (SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType().equals("1")) {
					configuration.locale = Locale.TRADITIONAL_CHINESE;
				} else {
					configuration.locale = Locale.ENGLISH;
				}
				resources.updateConfiguration(configuration, dm);
			}
		}
		Intent intent1 = new Intent();
		intent1.setAction("com.Framework.NetworkStateService");
		// setPackage limits the action-only intent to this app, which startService requires for
		// service intents on current Android versions.
		intent1.setPackage(this.getPackageName());
		this.startService(intent1);
		// A CustomContent extra on the launch intent is handled as a push payload.
		if (getIntent().getStringExtra("CustomContent") != null)
			pushIntent(getIntent().getStringExtra("CustomContent"));
	}

	/**
	 * The listener shows error toasts and supplies the session token and the fixed API base. A
	 * default lang request parameter is then set from the stored language type.
	 */
	private void initApiClient() {
		apiClient = new ApiClient(BTCMainActivity.this, new ApiClient.OnApiClientListener() {
			@Override
			public void beforeAjaxPost(JSONObject jsonObject, String s, boolean b) {

			}

			@Override
			public void afterAjaxPost(JSONObject jsonObject, String s, boolean b) {
				try {

					// A null reply is reported as a network failure.
					if (jsonObject == null) {
						toast("网络错误，请检查网络设置");
						return;
					}
					// A status of 0 marks an error reply, and its result text is shown. getInt
					// throws for a missing status, which is caught and only logged.
					if (jsonObject.getInt("status") == 0) { //返回值错误
						toast(jsonObject.getString("result"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public String getToken() {
				return SESSION.getInstance().token;
			}

			@Override
			public String getApiUrl() {
				return "https://api.example/api";
			}

		});
		Map<String, String> params = new HashMap<>();
		// No lang parameter is added for an empty type or for any value other than "0" or "1".
		if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(this).getLanguageType())) {
			if (SharedPrefsUtil.getInstance(this).getLanguageType().equals("0")) {
				params.put("lang", "zh-cn");
			} else if (SharedPrefsUtil.getInstance(this).getLanguageType().equals("1")) {
				params.put("lang", "zh-tw");
			}
		}
		apiClient.updateRequestParams(params);

	}

	/**
	 * Any exception from building or showing the toast is swallowed, so a toast failure cannot
	 * break the callback that called it.
	 */
	protected void toast(String msg) {
		try {
			ToastView toast = new ToastView(this, msg);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception ignore) {
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, so later reads see the newest extras.
		this.setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		// Only the push-click action opens the payload; every other action is ignored.
		if (!"bccsclient.action.RESPONSE".equals(action) && "bccsclient.action.PUSHCLICK".equals(action)) {
			pushIntent(intent.getStringExtra("CustomContent"));
		}
	}

	/**
	 * The push payload carries StartActivity's extras (title, bookId, url, showType 1 detail, 2 web
	 * page) and opens the same page above the main screen.
	 */
	public void pushIntent(String customContent) {
		// A payload that is not valid JSON is logged and ignored, and a missing or unknown
		// showType returns without starting anything. The fragment is handed over through the
		// static PopActivity.gCurrentFragment, so it is set before PopActivity starts.
		try {
			JSONObject content = new JSONObject(customContent);
			int showType = content.optInt("showType", -1);
			if (showType == 1) {
				PopActivity.gCurrentFragment = BookDetailTotalFragment.newInstance(content.optString("title"), content.optString("bookId"), "0");
			} else if (showType == 2) {
				PopActivity.gCurrentFragment = WebViewFragment.newInstance(content.optString("title"), content.optString("url"), "1");
			} else {
				return;
			}
			startActivity(new Intent(this, PopActivity.class));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Back goes through the double-press exit logic; every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		// The registered fragment gets the first chance at a back press in onBackPressed.
		this.mBackHandledFragment = selectedFragment;
	}

	/**
	 * True during the three-second window after the first back press.
	 */
	private boolean isExit = false;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public void onBackPressed() {

		// The first press only arms exit and shows a hint. A second press inside the window lets
		// the fragment consume it, or else pops the back stack or backs out. Whatever happens
		// there, the service is then stopped, the activity finished and the process ended.
		if (!isExit) {
			isExit = true;
			ToastView toast = new ToastView(getApplicationContext(), getBaseContext().getResources().getString(R.string.onbackloginlable));
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			handler.sendEmptyMessageDelayed(0, 3000);// 利用handler延迟发送更改状态信息
		} else {
			Boolean canBack = mBackHandledFragment == null || !mBackHandledFragment.onBackPressed();
			if (canBack) {
				if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !isFinishing())
					super.onBackPressed();
				else
					getSupportFragmentManager().popBackStack();
			}
			Intent intent = new Intent();
			intent.setAction("com.Framework.NetworkStateService");
			intent.setPackage(this.getPackageName());
			this.stopService(intent);
			this.finish();
			ToastView.hide();
			System.exit(0);
		}


	}

	private BackHandledFragment mBackHandledFragment;


	/**
	 * Delivered on the main thread. It writes the stored language into the resource configuration,
	 * then restarts the activity so views inflate with the new locale. An empty language type
	 * skips the locale change but still restarts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LanguageEvent languageEvent) {
		if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType())) {
			Resources resources = this.getResources();
			Configuration configuration = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			if (SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType().equals("0")) {
				configuration.locale = Locale.SIMPLIFIED_CHINESE;
			} else if (SharedPrefsUtil.getInstance(BTCMainActivity.this).getLanguageType().equals("1")) {
				configuration.locale = Locale.TRADITIONAL_CHINESE;
			} else {
				configuration.locale = Locale.ENGLISH;
			}
			resources.updateConfiguration(configuration, dm);
		}
		BTCMainActivity.this.finish();
		Intent intent = new Intent(BTCMainActivity.this, BTCMainActivity.class);
		BTCMainActivity.this.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus stops delivering to this destroyed
		// instance.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Runs only until the clear flag is set: wipes the SharedPreferencesUtil store, then records
	 * the clear in SharedPrefsUtil so later launches skip it.
	 */
	public void clearSpData() {
		//如果以前沒有清除過就清除
		if (!SharedPrefsUtil.getInstance(this).getIsFirstRunClear()) {
			if (SharedPreferencesUtil.getInstance().getAll() != null) {
				SharedPreferencesUtil.getInstance().removeAll();
			}
			SharedPrefsUtil.getInstance(this).setFirstRunClear();
		}
	}

	/**
	 * Shows the dialog only when showUpdate is true, all four string extras are non-empty and the
	 * version extra differs from the installed version name. For example, "2.1" against an
	 * installed "2.0" shows it, while equal strings do not; any difference counts, not only a
	 * newer version.
	 */
	private void showUpdateDialog() {
		String versionCode = Utils.getAppVersionName(this);
		String url = getIntent().getStringExtra("update_url");
		String packageName = getIntent().getStringExtra("package_name");
		String updateMsg = getIntent().getStringExtra("update_msg");
		String version = getIntent().getStringExtra("version");
		boolean showUpdate = getIntent().getBooleanExtra("showUpdate", false);


		if (!showUpdate) return;
		if (url == null || url.length() <= 0) return;
		if (packageName == null || packageName.length() <= 0) return;
		if (version == null || version.length() <= 0) return;
		if (updateMsg == null || updateMsg.length() <= 0) return;
		if (version.equals(versionCode)) return;

		UpdateDialog(updateMsg, packageName);
	}

	/**
	 * The dialog is shown before its window attributes change, then stretched to the full screen
	 * width and centred. Confirm opens the store for packageName and dismisses; cancel only
	 * dismisses.
	 */
	private void UpdateDialog(String msg, String packageName) {
		dialog = new Dialog(BTCMainActivity.this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_confirm);
		dialog.show();

		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;

		p.width = width; //宽度
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
		p.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(p);     //设置生效
		TextView dialog_title = dialog.findViewById(R.id.dialog_title);
		TextView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
		TextView dialog_confirm = dialog.findViewById(R.id.dialog_confirm);

		dialog_title.setText(msg);
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToStore(packageName);
				dialog.dismiss();
			}
		});
	}

	private void goToStore(String packageName) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

}
