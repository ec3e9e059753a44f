/*
 * Shows and edits the signed-in user's profile. initViews fetches the profile through MyApi. On
 * success the model is kept in userInfo, and bindUserInfo fills each row and attaches its click
 * listener, so no row reacts before a load succeeds. Each selector dialog reports back to
 * onItemSelected, which builds a request model with only the picked field set and passes it to
 * saveProfile. A new avatar goes through the AvatarPickActivity hooks and ends in the same
 * saveProfile. The nick row instead opens BeeMyNickEditActivity with request code 2049, and
 * onCustomResult reads what it returns.
 */
package org.privilio.beesport.my.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.req.BeeApiMyInforParamsModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.AvatarPickActivity;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;
import org.privilio.beesport.base.view.ui.selector.dialog.AreaSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.dialog.ListSelectorDialog;
import org.privilio.beesport.databinding.BeeMyInforBinding;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyInforModel;

import rx.Subscriber;

public class BeeMyInforActivity extends AvatarPickActivity<BeeMyInforBinding> implements SelectorDialog.OnItemSelectListener{
	/**
	 * Text shown for a missing value. The age, height and weight click handlers also compare the
	 * row text against it to decide whether to preselect a default.
	 */
	private static String placeholder="暂无";
	/**
	 * Stays null until a load succeeds, and enlarge checks for that. onCustomResult and
	 * saveProfile write an edited nick or avatar URL back into it.
	 */
	private BeeApiMyInforModel userInfo;

	/**
	 * Each selector dialog is built on the first click of its row and reused on later clicks.
	 */
	private ListSelectorDialog genderSelectorDialog;
	private AreaSelectorDialog areaSelectorDialog;
	private ListSelectorDialog heightSelectorDialog;
	private ListSelectorDialog weightSelectorDialog;
	private ListSelectorDialog ageSelectorDialog;

	@Override
	protected int getPageLayoutId() {
		return R.layout.activity_bee_my_infor;
	}

	@Override
	protected void onViewBound() {

	}

	@Override
	protected void initViews() {
		toolbarHelper.setTitle("个人信息");

		if(BeeUserManager.getCurrentUser()!=null) {
			// This row is filled from the local user, not from the fetched profile, so it shows
			// even when the load fails.
			binding.idTextView.setText(String.format("%d", BeeUserManager.getCurrentUser().getUserId()));
		}

		// When ManagerBus returns null, nothing is requested and the rows stay empty and inert.
		MyApi myApi = ManagerBus.getManager(MyApi.class);
		if(myApi!=null){
			// A failed load shows a message and leaves every row unbound and without click
			// listeners.
			myApi.getMyInfo(new Subscriber() {
				@Override
				public void onCompleted() {
					;
				}

				@Override
				public void onError(Throwable e) {
					AutoDismissDialog alert = new AutoDismissDialog(BeeMyInforActivity.this, R.mipmap.bee_common_dialog_alert_icon, "加载失败,请稍后重试");
					if (!isFinishing()) {
						alert.showDelayed(1000);
					}
				}

				@Override
				public void onNext(Object models) {
					// The reply is cast to the profile model without a check.
					showUserInfo((BeeApiMyInforModel) models);
				}

				public void showUserInfo(BeeApiMyInforModel models) {

					userInfo = models;

					bindUserInfo();
				}

			});
		}




	}

	/**
	 * Needs userInfo to be set, and runs after each successful load. Every text row falls back to
	 * placeholder. Every click listener opens an editor whose result comes back through
	 * onItemSelected, onCustomResult or the avatar hooks.
	 */
	private void bindUserInfo() {
		//头像
		Picasso.with(this).load(AvatarImageLoader.toThumbnailUrlIfRemote(this, userInfo.getAvatarUrl(), 60)).into(binding.avatarImageView);
		//修改头像
		binding.rowLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAvatar();
			}
		});

		//昵称
		binding.nickTextView.setText(StringUtil.defaultIfBlank(userInfo.getNickName(), placeholder));
		//修改昵称
		binding.rowLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("nick", userInfo.getNickName());
				// onCustomResult matches 2049 to read the edited nick. The bundle key "nick" is
				// what BeeMyNickEditActivity reads to prefill its field.
				ActivityTransitionHelper.startActivityForResultPush(BeeMyInforActivity.this, BeeMyNickEditActivity.class, bundle, 2049, true);
			}
		});

		//二维码
		binding.qrcodeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds type=my as a query to the QR code page path before opening it.
				UrlDispatcher.open(String.format("%s?type=%s", PageRouter.Page.QRCODE.getPath(), "my"));
			}
		});

		//修改偏好
		PreferenceStore.setUser(UserPrefKeys.profileUrl, userInfo.getFeedUrl());

		//修改地区
		String areaString = String.format("%s,%s", userInfo.getProvince(), userInfo.getCity());
		// String.format writes a null province or city as the text "null". For example, a null
		// province with city "X" gives "null,X", and the row shows placeholder instead.
		binding.areaTextView.setText(areaString.contains("null") ? placeholder : areaString);

		binding.areaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes this activity as the listener, so a picked area arrives in onItemSelected
				// as "province,city".
				if (areaSelectorDialog == null) {
					areaSelectorDialog = new AreaSelectorDialog(
							BeeMyInforActivity.this,
							R.style.BeeDialogMongolialayer,
							(TextView) findViewById(R.id.area_textview),
							BeeMyInforActivity.this,
							SelectorType.areaSelector);
				}

				// Resets the wheel to the stored choice before each showing.
				areaSelectorDialog.restoreSelection();
				areaSelectorDialog.show();
			}
		});

		//修改性别
		String gender = null;

		// Gender is stored as "0" or "1". Any other value, null included, leaves gender null, so
		// the row shows placeholder. onItemSelected maps the labels back to these codes.
		if ("0".equals(userInfo.getGender())) {
			gender = "男";
		} else if ("1".equals(userInfo.getGender())) {
			gender = "女";
		}

		binding.genderTextView.setText(StringUtil.defaultIfBlank(gender, placeholder));

		binding.rowLayout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(genderSelectorDialog==null) {
					genderSelectorDialog = new ListSelectorDialog(
							"性别",
							binding.genderTextView,
							BeeMyInforActivity.this,
							R.layout.dialog_selector_custom_layout,
							R.id.bee_selector_wheelview,
							R.array.gender, BeeMyInforActivity.this, SelectorType.genderSelector);
				}

				// Resets the wheel before each showing, so it does not keep a choice that was
				// scrolled to but not confirmed.
				genderSelectorDialog.restoreDefault();
				genderSelectorDialog.show();
			}
		});

		//年龄
		binding.ageTextView.setText(StringUtil.defaultIfBlank(userInfo.getAgeRange(), placeholder));

		binding.rowLayout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ageSelectorDialog==null){
					ageSelectorDialog = new ListSelectorDialog("年龄",
							binding.ageTextView,
							 BeeMyInforActivity.this,
							R.layout.dialog_selector_custom_layout,
							R.id.bee_selector_wheelview,
							R.array.age,
							 BeeMyInforActivity.this, SelectorType.ageSelector);
				}

				String text = binding.ageTextView.getText().toString();

				// While the row still shows placeholder, the wheel starts at "1980年~1989年".
				// Otherwise it starts at the current value.
				text = placeholder.equals(binding.ageTextView.getText().toString()) ? "1980年~1989年" : text;
				ageSelectorDialog.setSelectedText(text);
				ageSelectorDialog.show();
			}
		});

		//身高
		String height = placeholder;

		if (StringUtil.isNotBlank(userInfo.getHeight())) {
			// Height is stored as a bare number and shown with a unit: "172" shows as "172cm".
			// onItemSelected strips the unit again before saving.
			height = String.format("%scm", userInfo.getHeight());
		}

		binding.heightTextView.setText(height);

		binding.rowLayout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(heightSelectorDialog==null){
					heightSelectorDialog = new ListSelectorDialog("身高",
							binding.heightTextView,
							BeeMyInforActivity.this,
							R.layout.dialog_selector_custom_layout,
							R.id.bee_selector_wheelview,
							R.array.height,
							BeeMyInforActivity.this,
							SelectorType.heightSelector);
				}
				String text = binding.heightTextView.getText().toString();
				// With no height yet, the wheel starts at "170cm". Otherwise it starts at the
				// current row text, which already carries the unit.
				text = placeholder.equals(binding.heightTextView.getText().toString()) ? "170cm" : text;
				heightSelectorDialog.setSelectedText(text);
				heightSelectorDialog.show();
			}
		});


		//体重
		String weight = placeholder;

		if (StringUtil.isNotBlank(userInfo.getWeight())) {
			// Weight works like height: "60" shows as "60kg", and the suffix is removed again on
			// save.
			weight = String.format("%skg", userInfo.getWeight());
		}

		binding.weightTextView.setText(weight);

		binding.weightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(weightSelectorDialog==null) {
					weightSelectorDialog = new ListSelectorDialog("体重",
							binding.weightTextView,
							BeeMyInforActivity.this,
							R.layout.dialog_selector_custom_layout,
							R.id.bee_selector_wheelview,
							R.array.weight,
							BeeMyInforActivity.this,
							SelectorType.weightSelector);
				}

				String text = binding.weightTextView.getText().toString();
				// With no weight yet, the wheel starts at "65kg".
				text = placeholder.equals(binding.weightTextView.getText().toString()) ? "65kg" : text;
				weightSelectorDialog.setSelectedText(text);
				weightSelectorDialog.show();
			}
		});


	}

	public void selectAvatar() {
		// A result of 0 opens the picker at once. Otherwise the picker opens later from
		// onPermissionGranted, or onPermissionRefused shows a hint.
		if (requirePermissions(Permissions.CAMERA_STORAGE) == 0) {
			openPhotoPicker();
		}
	}

	@Override
	protected void onPermissionGranted(List<String> list) {
		openPhotoPicker();
	}

	@Override
	protected void onPermissionRefused(List<String> refusedPerms) {
		AutoDismissDialog alert = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请授权蜂潮读取图片和相机权限!");
		if (!isFinishing()) {
			alert.showDelayed(2000);
		}
	}

	@Override
	protected void onBitmapReady(Bitmap bitmap) {
		// The spinner stays up until saveProfile completes or onUploadFailed hides it.
		binding.progressWheel.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onAvatarUploaded(BeeApiResourceCredentialResultModel avatarResult, final Bitmap finalBitmap) {
		// Saves the uploaded file's CDN URL as the avatar. The bitmap is passed on so the image
		// view can show it once the save completes.
		BeeApiMyInforParamsModel apiParams = new BeeApiMyInforParamsModel();
		apiParams.setAvatarUrl(avatarResult.getCdnUrl());
		saveProfile(SelectorType.avatarSelector, apiParams, finalBitmap);
	}

	@Override
	protected void onUploadFailed() {
		binding.progressWheel.setVisibility(View.INVISIBLE);
		// Clearing avatarChanged lets enlarge open the preview again.
		avatarChanged = false;
	}


	@Override
	protected void onCustomResult(int requestCode, Intent data) {
		// The nick screen puts the saved value under "newNick" before it finishes. userInfo is
		// updated too, so a later edit starts from the new nick.
		if (requestCode== 2049) {
			String newNick = data.getStringExtra("newNick");
			binding.nickTextView.setText(newNick);
			userInfo.setNickName(newNick);

		}
	}



	/**
	 * Does nothing before the profile has loaded. While an avatar change is pending, it shows a
	 * wait toast instead of previewing the old URL.
	 */
	public void enlarge(View view) {
		if (userInfo != null) {
			if (avatarChanged) {
				Toast.makeText(this, "头像上传中,请稍候...", Toast.LENGTH_SHORT).show();
			} else if (view instanceof ImageView) {
				BeePreviewImageActivity.start(userInfo.getAvatarUrl(), (ImageView) view);
			}
		}
	}


	@Override
	public void onItemSelected(SelectorType selectorType, String itemText) {
		// Blank text is ignored, so no request is sent.
		if (!StringUtil.isBlank(itemText)) {
			BeeApiMyInforParamsModel apiParams = new BeeApiMyInforParamsModel();
			switch (selectorType) {
				case areaSelector:
					String[] areaInfo = itemText.split(",");
					// Any text that does not split into exactly two parts leaves both fields
					// unset. The save is still sent.
					if (areaInfo.length == 2) {
						apiParams.setProvince(areaInfo[0]);
						apiParams.setCity(areaInfo[1]);
					}
					break;
				case genderSelector:
					// Reverses the code mapping of bindUserInfo: "男" saves as "0" and "女" as "1".
					if ("男".equals(itemText)) {
						apiParams.setGender("0");
					} else if ("女".equals(itemText)) {
						apiParams.setGender("1");
					}
					break;
				case ageSelector:
					apiParams.setAgeRange(itemText);
					break;
				case heightSelector:
					// Expects the item to contain "cm". For example, "172cm" is cut to "172".
					apiParams.setHeight(itemText.substring(0, itemText.indexOf("cm")));
					break;
				case weightSelector:
					apiParams.setWeight(itemText.substring(0, itemText.indexOf("kg")));
					break;
				default:
					break;
			}
			// Runs for every non-blank selection, even when the switch set no field.
			saveProfile(selectorType, apiParams, null);
		}
	}

	/**
	 * Sends apiParams through updateMyInfo. finalAvatarBitmap is non-null only on the avatar path.
	 * On completion, the spinner is hidden and, for an avatar, the image view, the local user and
	 * userInfo take the new value. On error, onUploadFailed hides the spinner and clears
	 * avatarChanged. The text rows are not touched here.
	 */
	private void saveProfile(final SelectorType selectorType, final BeeApiMyInforParamsModel apiParams, final Bitmap finalAvatarBitmap) {
		MyApi myApi = ManagerBus.getManager(MyApi.class);
		if(myApi!=null){
			myApi.updateMyInfo(new Subscriber() {
				@Override
				public void onCompleted() {
					binding.progressWheel.setVisibility(View.INVISIBLE);
					if (finalAvatarBitmap != null) {
						binding.avatarImageView.setImageBitmap(finalAvatarBitmap);
					}
					// sync avatar url with local user
					if (selectorType == SelectorType.avatarSelector) {
						// Keeps the local user's avatar in step with the server, then persists it.
						BeeUserManager.getCurrentUser().setAvatarUrl(apiParams.getAvatarUrl());
						BeeUserManager.saveUser();
						userInfo.setAvatarUrl(apiParams.getAvatarUrl());
						avatarChanged = false;
					}
				}

				@Override
				public void onError(Throwable e) {
					onUploadFailed();
					AutoDismissDialog alert = new AutoDismissDialog(BeeMyInforActivity.this, R.mipmap.bee_common_dialog_alert_icon, "保存失败,请稍后重试");
					if (!isFinishing()) {
						alert.showDelayed(1000);
					}
				}

				@Override
				public void onNext(Object models) {
					// The returned model is handed to an empty handler, so the reply body has no
					// effect on the screen.
					showUserInfo((BeeApiMyInforModel) models);
				}

				public void showUserInfo(BeeApiMyInforModel models) {}
			}, apiParams);
		}
	}




}
