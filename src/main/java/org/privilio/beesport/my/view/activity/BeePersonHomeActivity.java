/*
 * Shows a user's home page in one of two modes, picked in onCreate by whether the launching intent
 * carries an expert model under "model". With a model, the collapsing-header layout is built, the
 * header runs a shared-element enter transition, and the profile is fetched from MyApi; the
 * response fills the counts, gender icon, follow button and avatar, and then swaps in a profile
 * fragment. Without a model, only the feed fragment for the parsed "uid" is shown. homePageModel
 * holds the fetched profile and is the state that follow toggles change, so every follow call
 * depends on the fetch having succeeded first.
 */
package org.privilio.beesport.my.view.activity;

import android.annotation.TargetApi;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.VersionUtil;
import org.privilio.beesport.base.util.transition.PropertyHelper.EmptyTransitionListener;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.base.view.ui.appbar.AppBarOffsetListener;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.home.model.BeeHomeIndExpertsV3Model;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;
import org.privilio.beesport.my.model.BeePersonHomeParamModel;
import org.privilio.beesport.my.view.home.PersonDetailFragment;
import org.privilio.beesport.my.view.home.PersonFeedFragment;

import rx.Subscriber;
import rx.functions.Action1;

public class BeePersonHomeActivity extends BaseActivity {

	/**
	 * The last profile received from the server; it is the same object passed to bindHomePage, so
	 * follow changes written here are also seen by the click listener there.
	 */
	private BeeApiPersonHomePageModel homePageModel;

	private AppBarLayout appBarLayout;

	private CollapsingToolbarLayout collapsingToolbar;

	private Toolbar toolbar;

	private View rightActionView;

	private ImageView rightIcon;

	private ImageView headImage;

	private ImageView avatarImage;

	private TextView nickText;

	private TextView memoText;

	private FrameLayout contentLayout;

	private RelativeLayout bottomBar;

	private Transition.TransitionListener sharedEnterEndListener;

	private Transition.TransitionListener sharedEnterStartListener;

	/**
	 * Parsed from the "uid" extra; it stays 0 when that extra is not a valid long, and that 0 is
	 * then sent as the target of the profile request and the share.
	 */
	private long userId;

	private BeeHomeIndExpertsV3Model expertModel;

	/**
	 * True exactly when expertModel is non-null; it chooses the layout, the status bar handling
	 * and the back behaviour.
	 */
	private boolean fromModel;

	private TextView focusText;

	private TextView fansText;

	@Override
	protected int layoutIdForContentView() {
		// The two layouts have different view sets; views looked up only in initViews exist only
		// when fromModel is true.
		return fromModel ? R.layout.activity_bee_person_home : R.layout.activity_bee_person_home_normal;
	}

	@Override
	protected boolean showDefaultStatusBar() {
		return !fromModel;
	}

	@Override
	protected boolean showDefaultBackground() {
		return false;
	}

	@Override
	protected boolean isNeedUserLogin() {
		return false;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// fromModel and userId are settled before super.onCreate; layoutIdForContentView and
		// showDefaultStatusBar both read fromModel.
		statusBarcolor = R.color.color50BlackText;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		expertModel = (BeeHomeIndExpertsV3Model) extras.getParcelable( "model" );
		if( expertModel != null )
			fromModel = true;
		String uid = extras.getString( "uid" );
		if( NumberUtil.isLong( uid ) ){
			userId = Long.parseLong( uid );
		}
		super.onCreate( savedInstanceState );
		if( fromModel ){
			initViews();
			// Both branches pad the toolbar by the status bar height; only the translucency value
			// passed differs, 0.0f when a status bar height is reported and 0.5f otherwise.
			if( StatusBarUtil.getStatusBarHeight( this ) > 0 ){
				StatusBarUtil.setTranslucent( this, 0.0f );
				StatusBarUtil.addStatusBarPadding( this, toolbar );
			} else {
				StatusBarUtil.setTranslucent( this, 0.5f );
				StatusBarUtil.addStatusBarPadding( this, toolbar );
			}
			loadPersonHome();
			// On Lollipop and later the full background waits for the shared-element transition to
			// end; earlier versions have no such transition, so the background loads and clipping
			// is turned on at once.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
				setupSharedTransition();
			} else {
				loadBackground();
				setClipChildrenEnabled( true );
			}
		} else {
			// The normal layout never runs initViews, so the header view fields stay null in this
			// mode.
			showUserFragment();
		}
	}

	private void loadPersonHome(){
		BeePersonHomeParamModel paramModel = new BeePersonHomeParamModel();
		paramModel.setTargetUserId( userId );
		MyApi api = ManagerBus.getManager( MyApi.class );
		if( api != null ){
			// The profile response drives the rest of the page: it is stored, bound to the header
			// views and then passed to the profile fragment.
			api.getPersonHomePage( new Subscriber<BeeApiPersonHomePageModel>(){

				@Override
				public void onCompleted(){
				}

				@Override
				public void onError( Throwable e ){
					new AutoDismissDialog( BeePersonHomeActivity.this, R.mipmap.img_error_network, e.getMessage() )
							.showDelayed( 3000 );
				}

				@Override
				public void onNext( BeeApiPersonHomePageModel model ){
					handleModel( model );
				}

				// A null model is ignored, leaving the page unbound and homePageModel unset, so
				// toggleFollow must not run before a non-null result arrives.
				private void handleModel( BeeApiPersonHomePageModel model ){
					if( model != null ){
						homePageModel = model;
						bindHomePage( model );
						showProfileFragment( model );
					}
				}
			}, paramModel );
		}
	}

	private void bindHomePage( final BeeApiPersonHomePageModel model ){
		focusText = (TextView) findViewById( R.id.bee_activity_person_home_focus_text_view );
		fansText = (TextView) findViewById( R.id.bee_activity_person_home_fans_text_view );
		ImageView genderView = (ImageView) findViewById( R.id.bee_activity_person_home_gender );
		final Button followButton = (Button) findViewById( R.id.bee_activity_person_home_focus_button );
		// Counts come from homePageModel, which handleModel has just set to this same model.
		focusText.setText( String.format( "关注 %d", homePageModel.getFollowingCount() ) );
		fansText.setText( String.format( "粉丝 %d", homePageModel.getFollowerCount() ) );
		// Gender "0" shows the male icon and "1" the female icon; any other value, null included,
		// hides the icon.
		if( "0".equals( homePageModel.getGender() ) ){
			genderView.setVisibility( View.VISIBLE );
			genderView.setImageResource( R.mipmap.bee_icon_gender_man );
		} else if( "1".equals( homePageModel.getGender() ) ){
			genderView.setVisibility( View.VISIBLE );
			genderView.setImageResource( R.mipmap.bee_icon_gender_woman );
		} else {
			genderView.setVisibility( View.GONE );
		}
		// On one's own page the follow button is hidden, so no follow request can target oneself.
		if( model.getUserId() == BeeUserManager.getCurrentUser().getUserId() ){
			followButton.setVisibility( View.GONE );
		} else {
			setFollowButtonText( followButton, model.isFollowed() );
			followButton.setOnClickListener( new View.OnClickListener(){

				@Override
				public void onClick( View v ){
					// A tap while logged out posts BeeAppEventUserAuthInvalid and leaves the
					// button clickable.
					boolean logined = BeeUserManager.getCurrentUser().isLogined();
					if( !logined ){
						EventBus.getDefault().post( new BeeAppEventUserAuthInvalid() );
					} else {
						// The button stays unclickable until the request calls onCompleted or
						// onError, which stops a second request while one is in flight.
						v.setClickable( false );
						// model.isFollowed() reflects the last successful toggle, because
						// onCompleted writes setFollowed on the same object; for example, followed
						// false sends follow true, and the next tap then sends false.
						toggleFollow( followButton, !model.isFollowed() );
					}
				}
			} );
		}
		// the avatar shows, and opens large, on one's own page too
		final String avatarUrl = model.getAvatarUrl();
		AvatarImageLoader.loadAvatar( avatarImage, getApplicationContext(), avatarUrl, ScreenUtil.dpToPx( 40.0f ) );
		avatarImage.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick( View v ){
				BeePreviewImageActivity.start( avatarUrl, (ImageView) v );
			}
		} );
	}

	/**
	 * Sends type 0 to follow and 1 to unfollow. The local state, follower count and button text
	 * change only in onCompleted, after the server has accepted the request.
	 */
	private void toggleFollow( final Button button, final boolean follow ){
		BeeApiFollowParamModel paramModel = new BeeApiFollowParamModel();
		paramModel.setTargetId( homePageModel.getUserId() );
		if( follow ){
			paramModel.setType( 0L );
		} else {
			paramModel.setType( 1L );
		}
		MyApi api = ManagerBus.getManager( MyApi.class );
		if( api != null ){
			api.followUser( new Subscriber<BeeApiEmptyResultModel>(){

				@Override
				public void onCompleted(){
					button.setClickable( true );
					homePageModel.setFollowed( follow );
					updateFollowState( button, follow );
					// Other screens hear about the change through the event bus, with the same 0/1
					// code as the request type.
					EventBus.getDefault().post( new BeeMyFollowOperateEvent(
							(int) homePageModel.getUserId(), follow ? 0 : 1 ) );
				}

				@Override
				public void onError( Throwable e ){
					button.setClickable( true );
					AutoDismissDialog dialog = new AutoDismissDialog(
							BeePersonHomeActivity.this, R.mipmap.bee_common_dialog_alert_icon,
							e.getMessage() );
					// The error dialog is skipped when the activity is already finishing, although
					// the button is still made clickable again.
					if( !isFinishing() )
						dialog.showDelayed( 1000 );
				}

				@Override
				public void onNext( BeeApiEmptyResultModel beeApiEmptyResultModel ){
					handleResult( beeApiEmptyResultModel );
				}

				private void handleResult( BeeApiEmptyResultModel model ){
				}
			}, paramModel );
		}
	}

	/**
	 * Adjusts the cached follower count by one and redraws it; for example 12 followers becomes
	 * "粉丝 13" on follow and "粉丝 11" on unfollow.
	 */
	private void updateFollowState( final Button button, final boolean follow ){
		if( follow ){
			homePageModel.setFollowerCount( homePageModel.getFollowerCount() + 1 );
		} else {
			homePageModel.setFollowerCount( homePageModel.getFollowerCount() - 1 );
		}
		fansText.setText( String.format( "粉丝 %d", homePageModel.getFollowerCount() ) );
		setFollowButtonText( button, follow );
	}

	private void setFollowButtonText( final Button button, boolean follow ){
		if( follow ){
			button.setText( "取消关注" );
		} else {
			button.setText( "+ 关注" );
		}
	}

	/**
	 * Runs only in the model mode, where expertModel is always non-null, so the enter transition
	 * is always postponed here and then resumed by the pre-draw listener below.
	 */
	private void initViews(){
		if( expertModel != null ){
			supportPostponeEnterTransition();
		}
		appBarLayout = (AppBarLayout) findViewById( R.id.bee_activity_person_home_appbar_layout );
		collapsingToolbar = (CollapsingToolbarLayout) findViewById( R.id.bee_activity_person_home_toolbar_layout );
		toolbar = (Toolbar) findViewById( R.id.bee_activity_person_home_toolbar );
		rightIcon = (ImageView) findViewById( R.id.bee_activity_person_home_right_icon );
		rightActionView = findViewById( R.id.bee_activity_person_home_right_action );
		headImage = (ImageView) findViewById( R.id.bee_activity_person_home_head_image_view );
		avatarImage = (ImageView) findViewById( R.id.bee_activity_person_home_avatar );
		nickText = (TextView) findViewById( R.id.bee_activity_person_home_nick );
		memoText = (TextView) findViewById( R.id.bee_activity_person_home_memo_text_view );
		contentLayout = (FrameLayout) findViewById( R.id.bee_activity_person_home_content );
		bottomBar = (RelativeLayout) findViewById( R.id.bee_activity_person_home_bottom_bar_layout );
		// Taps within 500 ms after a handled tap are dropped, so a quick double tap opens the
		// share screen once.
		RxView.clicks( rightActionView ).throttleFirst( 500, TimeUnit.MILLISECONDS ).subscribe( new Action1<Void>(){

			@Override
			public void call( Void view ){
				openShare();
			}
		} );

		setSupportActionBar( toolbar );
		appBarLayout.addOnOffsetChangedListener( new AppBarOffsetListener(){
			@Override
			public void onStateChanged( AppBarLayout appBarLayout, OffsetState state ){
				// Expanded or idle header shows the filled back and share icons, and a collapsed
				// header shows the plain ones; any other state leaves the icons as they were.
				if( state == OffsetState.EXPANDED || state == OffsetState.IDLE ){
					toolbar.setNavigationIcon( R.mipmap.toolbar_icon_back_filled );
					rightIcon.setImageResource( R.mipmap.bee_icon_share_filled );
				} else if( state == OffsetState.COLLAPSED ){
					toolbar.setNavigationIcon( R.mipmap.toolbar_icon_back );
					rightIcon.setImageResource( R.mipmap.bee_icon_share_black_common );
				}
			}
		} );
		toolbar.setNavigationOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick( View v ){
				onBackPressed();
			}
		} );
		// The header is filled at once from the launching model, before the server profile
		// arrives, so it has content while the transition runs.
		if( expertModel != null ){
			nickText.setText( expertModel.getName() );
			memoText.setText( expertModel.getDescription() );
			String bgUrl = expertModel.getBackgroundUrl();
			// This first header image is later replaced when loadBackground loads a URL sized to
			// the screen width into the same view.
			AvatarImageLoader.loadAvatarWithFlag( headImage, getApplicationContext(), bgUrl, 160, false );
			headImage.getViewTreeObserver().addOnPreDrawListener( new ViewTreeObserver.OnPreDrawListener(){

				@Override
				public boolean onPreDraw(){
					// Remove listener to avoid entering animation more than one time
					headImage.getViewTreeObserver().removeOnPreDrawListener( this );
					// Start enter transition
					supportStartPostponedEnterTransition();
					return true;
				}
			} );
		}
	}

	/**
	 * A null background URL leaves whatever image initViews already put in the header.
	 */
	private void loadBackground(){
		if( expertModel != null ){
			String bgUrl = expertModel.getBackgroundUrl();
			if( bgUrl != null ){
				com.squareup.picasso.Picasso.with( getApplicationContext() )
						.load( ImageUrlHelper.buildWidthUrl( bgUrl, ScreenUtil.getScreenWidth() ) ).noPlaceholder().fit()
						.into( headImage );
			}
		}
	}

	@TargetApi( Build.VERSION_CODES.LOLLIPOP )
	private void setupSharedTransition(){
		sharedEnterEndListener = new EmptyTransitionListener(){
			@Override
			public void onTransitionStart( Transition transition ){
			}

			@Override
			public void onTransitionEnd( Transition transition ){
				setClipChildrenEnabled( true );
				loadBackground();// 当动画执行完成后再显示大图
			}
		};
		sharedEnterStartListener = new EmptyTransitionListener(){
			@Override
			public void onTransitionStart( Transition transition ){
			}
		};
		// Both listeners are registered on the window's shared-element enter transition, and only
		// the end listener does any work.
		getWindow().getSharedElementEnterTransition().addListener( sharedEnterEndListener );
		getWindow().getSharedElementEnterTransition().addListener( sharedEnterStartListener );
	}

	/**
	 * Returns without effect when any of the three views is missing, as in the normal layout where
	 * initViews never ran.
	 */
	private void setClipChildrenEnabled( boolean enabled ){
		if( collapsingToolbar == null || bottomBar == null || appBarLayout == null )
			return;
		collapsingToolbar.setClipChildren( enabled );
		bottomBar.setClipChildren( enabled );
		appBarLayout.setClipChildren( enabled );
	}

	/**
	 * Replaces whatever sits in the content container, and runs only after a non-null profile has
	 * arrived.
	 */
	private void showProfileFragment( BeeApiPersonHomePageModel model ){
		BaseFragment fragment = PersonDetailFragment.create( PersonDetailFragment.class,
		                                                     model );
		getFragmentManager().beginTransaction()
				.replace( R.id.bee_activity_person_home_content, fragment )
				.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE )
				.commit();
	}

	/**
	 * The feed fragment gets the user id as a string, so an unparsed uid reaches it as "0".
	 */
	private void showUserFragment(){
		BaseFragment fragment = PersonFeedFragment.create( PersonFeedFragment.class,
		                                                   String.valueOf( userId ) );
		getFragmentManager().beginTransaction()
				.replace( R.id.bee_activity_person_home_content, fragment )
				.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE )
				.commit();
	}

	@Override
	public void onBackPressed(){
		// For a page opened with a model on Lollipop and later, clipping, the scrims and the
		// elevation are cleared before finishAfterTransition, so the shared header can draw
		// outside its parents and is not covered while it animates back.
		if( VersionUtil.isAndroidLollipopOrLater() && fromModel ){
			setClipChildrenEnabled( false );
			collapsingToolbar.setContentScrimColor( 0 );
			collapsingToolbar.setStatusBarScrimColor( 0 );
			appBarLayout.setElevation( 0 );
			finishAfterTransition();
		} else {
			super.onBackPressed();
		}
	}

	private void openShare(){
		boolean login = BeeUserManager.getCurrentUser().isLogined();
		if( !login ){// 加入登录验证，分享之前先登录
			EventBus.getDefault().post( new BeeAppEventUserAuthInvalid() );
			return;
		}
		BeeShareClassifyParamsModel paramsModel = new BeeShareClassifyParamsModel();
		// The share source is the parsed userId and the type is "USER_FEED", passed to the share
		// screen in a Bundle keyed by the params class name.
		paramsModel.setSourceId( userId );
		paramsModel.setType( "USER_FEED" );
		Bundle bundle = new Bundle();
		bundle.putSerializable( BeeShareClassifyParamsModel.class.getName(), paramsModel );
		Intent intent = new Intent( this, BeeShareActivity.class );
		intent.putExtras( bundle );
		startActivity( intent );
	}

}
