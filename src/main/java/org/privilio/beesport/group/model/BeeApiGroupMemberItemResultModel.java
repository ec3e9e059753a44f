package org.privilio.beesport.group.model;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 成员列表条目
 */
public class BeeApiGroupMemberItemResultModel extends BaseModel {

	private long userId;// 用户账号
	private String userAvatarUrl;// 用户头像
	private String userName;// 用户昵称
	private boolean deletable;// 是否可移出群 true代表可移出
	private BeeApiGroupMemberIndicatorResultModel userActiveIndicator;// 活跃度提示
	private List<BeeGroupMemberItemTagResultModel> tags;// 标签

	// registers the native method bodies below
	static {
		// Runs once when the class is initialized, so it always runs before any native accessor
		// below can be called.
		fixHelper.fixfunc(new int[]{5100, 5101, 5102, 5103, 5104, 5105, 5106, 5107, 5108, 5109, 5110, 5111});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	/**
	 * These accessors have no Java body. A call that reaches one with no registered implementation
	 * fails with UnsatisfiedLinkError.
	 */
	public native long getUserId();

	public native void setUserId(long userId);

	public native String getUserAvatarUrl();

	public native void setUserAvatarUrl(String userAvatarUrl);

	public native String getUserName();

	public native void setUserName(String userName);

	public native boolean isDeletable();

	public native void setDeletable(boolean deletable);

	public native BeeApiGroupMemberIndicatorResultModel getUserActiveIndicator();

	public native void setUserActiveIndicator(final BeeApiGroupMemberIndicatorResultModel userActiveIndicator);

	public native List<BeeGroupMemberItemTagResultModel> getTags();

	public native void setTags(final List<BeeGroupMemberItemTagResultModel> tags);
}
