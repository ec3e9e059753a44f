/*
 * Shows a recorded run's track on an AMap map with its pace summary, and lets the user lock,
 * recenter, switch the map type and share it. onViewCreated sets up the map, shows or hides the
 * controls by source page and privacy, and starts loadRoute. The track is drawn by whichever comes
 * second, the map-loaded callback or the loaded data, and both call drawRoute. drawRoute fills the
 * shared bounds and center fields that moveToBounds, lockMap and the cover circles rely on, and a
 * zero center means none has been computed yet. Sharing takes a map screenshot and combines it
 * with a bitmap of the visible info panel.
 */
package org.privilio.beesport.sport.view.path;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.binding.FragmentRunningPathBinding;
import org.privilio.beesport.base.event.BeeEventRunningShareMap;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.fragment.page.BindingPageFragment;
import org.privilio.beesport.sport.constant.ActivityType;
import org.privilio.beesport.sport.constant.SportConstants;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.sport.manager.ActivityCacheManager;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationPoint;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivitySerializeModel;
import org.privilio.beesport.sport.model.api.req.BeeRunningFeedContentPublishModel;
import org.privilio.beesport.sport.view.widget.BeeRunningShareView;
import org.privilio.beesport.sport.viewmodel.BeePaceModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RunningPathFragment extends BindingPageFragment<FragmentRunningPathBinding> {

	private MapView mapView;
	private AMap aMap;
	private RelativeLayout snapView;
	/**
	 * Thresholds that computePaceRange spaces evenly between minPace and maxPace; drawRoute
	 * colours by its own local range instead.
	 */
	private int upperPace;
	private int midPace;
	private int lowerPace;
	private int minPace;
	private int maxPace;
	/**
	 * Pixel size given to the map's root layout only when needSetSize is true; both default to 500
	 * when bound from an Intent that lacks them.
	 */
	private int mapHeight;
	private int mapWidth;
	private boolean needSetSize;
	/**
	 * Name of the opening page; the save-sport page gets a static map and the save info panel.
	 */
	private String source;
	private boolean routePrivate;
	/**
	 * Edge length in pixels of one cell of the kilometre sprite sheet.
	 */
	private int markerSize;
	/**
	 * Set by drawRoute; a zero in either coordinate is read everywhere as no center yet.
	 */
	private double centerLng;
	private double centerLat;
	private String activityId;
	/**
	 * Built in drawRoute from every point; moveToBounds reads it only once a non-zero center shows
	 * that drawRoute has run.
	 */
	private LatLngBounds.Builder bounds;
	private BeeRunningApiLocationCollection locationCollection;
	private BeePaceModel paceModel = new BeePaceModel();
	private View infoView;
	private View infoSaveView;
	/**
	 * Opaque grey cover, created once by showCenterCircle and afterwards only shown or hidden.
	 */
	private Circle cameraCircle;
	/**
	 * Set by the map-loaded callback so that loadRoute knows whether it must draw the route
	 * itself.
	 */
	private boolean mapLoaded;

	@Override
	protected int getContentLayoutId() {
		return org.privilio.beesport.base.R.layout.fragment_running_path;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// bindArguments may already have set source; otherwise it is read from the host activity's
		// intent.
		if (source == null) {
			source = getActivity().getIntent().getStringExtra(SportConstants.pageKey);
		}
		// initMap must come before hideActionButtons and showMask, which use aMap.
		initMap(view);
		infoView = view.findViewById(org.privilio.beesport.base.R.id.running_index_sport_info);
		infoSaveView = view.findViewById(org.privilio.beesport.base.R.id.running_index_sport_info_for_save_page);
		// The save page gets the save info panel and no action buttons; other pages hide the
		// buttons only when the route is private.
		if (ActivityType.FROM_SAVE_SPORT.getName().equals(source)) {
			showSavedState();
		}
		else {
			hideActionButtons();
		}
		// Lays a faint black circle (alpha 25 of 255) over the map; with no center yet, it sits on
		// the current camera target.
		showMask(25);
		snapView = (RelativeLayout) view.findViewById(org.privilio.beesport.base.R.id.snap_baseview);
		RelativeLayout mapRootView = (RelativeLayout) view.findViewById(org.privilio.beesport.base.R.id.map_page_root);
		if (needSetSize) {
			// The cast assumes the map root sits in a FrameLayout.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mapRootView.getLayoutParams();
			lp.height = mapHeight;
			lp.width = mapWidth;
			mapRootView.setLayoutParams(lp);
		}
		loadRoute(activityId);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs the fragment's lifecycle forwarded to it; each call is skipped if the
		// view was never created.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The map is created in onViewCreated, so it is destroyed with the view, not with the
		// fragment.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroyView();
	}

	@Override
	protected void initData() {

	}

	public void initMap(View view) {
		mapView = (MapView) view.findViewById(org.privilio.beesport.base.R.id.amap);
		// Passing null gives the map no saved state to restore.
		mapView.onCreate(null);
		aMap = mapView.getMap();
		// Only sets the flag and calls drawRoute, which returns at once if the track hasn't
		// arrived yet.
		AMap.OnMapLoadedListener onMapLoadedListener = new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				mapLoaded = true;
				drawRoute();
			}
		};

		aMap.setOnMapLoadedListener(onMapLoadedListener);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);

		// Routes opened from the save page are static: no scrolling, zooming, rotating or compass.
		if (ActivityType.FROM_SAVE_SPORT.getName().equals(source)) {
			aMap.getUiSettings().setScrollGesturesEnabled(false);
			aMap.getUiSettings().setZoomGesturesEnabled(false);
			aMap.getUiSettings().setRotateGesturesEnabled(false);
			aMap.getUiSettings().setCompassEnabled(false);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().
				getMetrics(dm);
		float ratio = dm.density;
		// For example, density 3.0 gives 48 px; the sprite sheet in drawRoute is cut into cells of
		// this size.
		markerSize = (int) (16 * ratio);
		Typeface tf = Typeface.createFromAsset(
				getActivity().getBaseContext().getApplicationContext().getAssets(), "fonts/HeadLineA.ttf");
		binding.durationText.setTypeface(tf);
		binding.calorieText.setTypeface(tf);
		binding.distanceText.setTypeface(tf);
		binding.altitudeText.setTypeface(tf);
		binding.heartRateText.setTypeface(tf);
	}

	private void addStartEndMarker(LatLng latLng, int resId) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(
						getResources(), resId)));
		markerOptions.setFlat(true);
		ArrayList<MarkerOptions> optionses = new ArrayList<>();
		optionses.add(markerOptions);
		aMap.addMarkers(optionses, true);
	}

	/**
	 * Scans once for the lowest and highest pace, then splits the span into quarters. For min 300
	 * and max 420 this gives mid 360, lower 330 and upper 390. Because of the else-if, a point
	 * updates at most one bound, and the first point sets both.
	 */
	private void computePaceRange(List<BeeRunningApiLocationPoint> points) {
		for (int i = 0; i < points.size(); i++) {
			BeeRunningApiLocationPoint point = points.get(i);
			int pace = point.getPace();
			if (i == 0) {
				minPace = maxPace = point.getPace();
			}
			else {
				if (pace >= maxPace) {
					maxPace = pace;
				}
				else if (pace <= minPace) {
					minPace = pace;
				}
			}
		}
		midPace = (maxPace + minPace) / 2;
		lowerPace = (midPace + minPace) / 2;
		upperPace = (maxPace + midPace) / 2;
	}

	private void drawRoute() {

		// Nothing is drawn without points, which also covers the map loading before loadRoute
		// delivers.
		if (locationCollection == null || locationCollection.getPoints() == null || locationCollection.getPoints().size() == 0) {
			return;
		}

		bounds = new LatLngBounds.Builder();
		List<BeeRunningApiLocationPoint> points = locationCollection.getPoints();
		computePaceRange(points);
		if (!CollectionUtil.isNotEmpty(points)) {
			return;
		}
		// PACE_LIMIT is the 60th-percentile pace of the positive paces seen so far, recomputed at
		// each point; it stays 0 until a positive pace appears.
		int PACE_LIMIT = 0;
		double ACCURANCY = 0.7;
		List<Integer> paceList = new ArrayList<>();
		// These local running extremes shadow the fields of the same name and widen point by
		// point, so each pace lies within them when it is coloured.
		int maxPace = 0;
		int minPace = Integer.MAX_VALUE;
		Bitmap allKmBitmap = BitmapFactory.decodeResource(getResources(), org.privilio.beesport.base.R.mipmap.bee_icon_path_kmindex);
		// Bounding box of all points, seeded with int extremes so that the first point overwrites
		// each side.
		double northest = Integer.MIN_VALUE;
		double southest = Integer.MAX_VALUE;
		double easthest = Integer.MIN_VALUE;
		double westhest = Integer.MAX_VALUE;
		// Both lists stay null until a point flagged isFirstPoint, so the track's first point must
		// carry that flag, or the add below throws.
		List<Integer> colors = null;
		List<LatLng> latlngs = null;
		for (int i = 0; i < points.size(); i++) {
			BeeRunningApiLocationPoint point = points.get(i);

			// a new segment starts: draw the finished one
			if (point.isFirstPoint()) {
				// A segment is drawn only with two or more points; colors grows in step with
				// latlngs because one of the two colour branches always applies.
				if (latlngs != null && latlngs.size() > 1 && colors != null) {
					PolylineOptions options = new PolylineOptions();
					options.addAll(latlngs)
							.width(10);
					options.useGradient(true);
					options.colorValues(colors);
					options.zIndex(10);
					aMap.addPolyline(options);
				}
				latlngs = new ArrayList<>();
				colors = new ArrayList<>();
			}

			LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
			latlngs.add(latLng);
			bounds.include(latLng);
			int color = 0;
			int pace = point.getPace();

			if (maxPace < point.getPace()) {
				maxPace = point.getPace();
			}
			if (minPace > point.getPace()) {
				minPace = point.getPace();
			}
			if (point.getPace() > 0) {
				paceList.add(point.getPace());
			}

			// toArray fills pl because it is large enough, so sorting its result sorts pl.
			// Example: sorted [300, 320, 340, 360, 380] gives index 5 * 3 / 5 = 3, so the limit is
			// 360.
			if (paceList.size() > 0) {
				Integer[] pl = new Integer[paceList.size()];
				Arrays.sort(paceList.toArray(pl));
				PACE_LIMIT = pl[pl.length * 3 / 5];
			}

			if (point.getLatitude() > northest) {
				northest = point.getLatitude();
			}

			if (point.getLatitude() < southest) {
				southest = point.getLatitude();
			}

			if (point.getLongitude() > easthest) {
				easthest = point.getLongitude();
			}

			if (point.getLongitude() < westhest) {
				westhest = point.getLongitude();
			}

			// Paces above the limit keep green at 255 and get more red the further they fall below
			// maxPace; the rest keep red at 255 and get more green the further they rise above
			// minPace. Example: max 400, limit 360 and pace 380 give red (20 / (40 * 0.7)) * 255 =
			// 182.
			if (pace > PACE_LIMIT && pace <= maxPace) {
				color = Color.argb(255, (int) (((maxPace - pace) / (((maxPace - PACE_LIMIT) * ACCURANCY))) * (255)), 255, 0);
				colors.add(color);
			}
			else if (pace <= PACE_LIMIT && pace >= minPace) {
				color = Color.argb(255, 255, (int) (((pace - minPace) / (((PACE_LIMIT - minPace) * ACCURANCY))) * 255), 0);
				colors.add(color);
			}

			// Kilometre markers are thinned as the distance grows: every one up to 10000, every
			// 2nd up to 20000, every 5th up to 50000, otherwise every 10th.
			int step = 1;
			if (locationCollection.getDistance() <= 10000) {
			}
			else if (locationCollection.getDistance() <= 20000) {
				step = 2;
			}
			else if (locationCollection.getDistance() <= 50000) {
				step = 5;
			}
			else {
				step = 10;
			}

			// The first and last points get start and end markers instead of a kilometre marker.
			if (i == 0) {
				addStartEndMarker(new LatLng(point.getLatitude(), point.getLongitude()), org.privilio.beesport.base.R.mipmap.bee_icon_path_qidian);

			}
			else if (i == points.size() - 1) {
				addStartEndMarker(new LatLng(point.getLatitude(), point.getLongitude()), org.privilio.beesport.base.R.mipmap.bee_icon_path_zhongdian);
			}
			else if (point.getKmIndex() != -1 && point.getKmIndex() <= 99 && point.getKmIndex() % step == 0) {
				LatLng markPosition = new LatLng(point.getLatitude(), point.getLongitude());
				Bitmap oneKmBitmap = Bitmap.createBitmap(allKmBitmap,
						(point.getKmIndex() % 10) * markerSize,
						(point.getKmIndex() / 10) * markerSize
						, markerSize, markerSize);
				MarkerOptions markerOptions = new MarkerOptions()
						.position(markPosition)
						.icon(BitmapDescriptorFactory.fromBitmap(oneKmBitmap));
				Marker m = aMap.addMarker(markerOptions);
				m.setZIndex(10);
			}
		}
		// The latitude center sits 2% of the north-south span south of the midpoint: north 30.10
		// and south 30.00 give (30.10 - 0.004 + 30.00) / 2 = 30.048.
		centerLat = (northest + (southest - northest) * 0.04 + southest) / 2;
		centerLng = (easthest + westhest) / 2;
		if (centerLat != 0 && centerLng != 0) {
			// Fits the bounds with 50 px padding, then recenters on the shifted center at that
			// zoom.
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
			CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(centerLat, centerLng));
			aMap.moveCamera(cu);
		}
		// The last segment is drawn here; unlike the in-loop flush, this one needs only a single
		// point.
		if (latlngs != null && latlngs.size() > 0 && colors != null && colors.size() > 0) {
			PolylineOptions options = new PolylineOptions();
			options.addAll(latlngs)
					.width(10);
			options.useGradient(true);
			options.colorValues(colors);
			options.zIndex(10);
			aMap.addPolyline(options);
		}
	}

	public BeePaceModel getPaceModel() {
		return paceModel;
	}

	/**
	 * Only private routes are locked and lose their buttons; public routes keep the controls.
	 */
	public void hideActionButtons() {

		if (routePrivate) {
			lockMap();
			binding.privacySwitchButton.setVisibility(View.GONE);
			binding.paceLocateButton.setVisibility(View.GONE);
			binding.privacySatelliteButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindArguments(Object args) {
		if (args instanceof Intent) {
			Intent intent = (Intent) args;
			source = intent.getStringExtra(SportConstants.pageKey);
			activityId = intent.getStringExtra("activityId");
			routePrivate = intent.getBooleanExtra("isRoutePrivate", false);
			mapWidth = intent.getIntExtra("width", 500);
			mapHeight = intent.getIntExtra("height", 500);
			needSetSize = intent.getBooleanExtra("needSetSize", false);
		}
		else {
			activityId = (String) args;
		}
	}

	private void showSavedState() {
		infoView.setVisibility(View.GONE);
		infoSaveView.setVisibility(View.VISIBLE);
		binding.privacySwitchButton.setVisibility(View.GONE);
		binding.paceLocateButton.setVisibility(View.GONE);
		binding.privacySatelliteButton.setVisibility(View.GONE);
	}

	@Override
	protected void setupContent() {
		// Reloads the route only if it hasn't arrived yet; initData does nothing here.
		hideLoading();
		if (locationCollection == null) {
			loadRoute(activityId);
		}
		initData();

	}

	/**
	 * Same fit-then-recenter as at the end of drawRoute, skipped until drawRoute has set a center,
	 * which also means bounds exists.
	 */
	public void moveToBounds() {
		if (mapView == null) {
			return;
		}

		if (centerLat == 0 || centerLng == 0) {
			return;
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
		CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(centerLat, centerLng));
		aMap.moveCamera(cu);
	}

	/**
	 * Lazily adds an opaque grey circle with a 10,000 km radius at z 3, above the mask (z 2) and
	 * below the track and markers (z 10). Its center is fixed when it is created, so a cover made
	 * before the route was drawn stays on that moment's camera target.
	 */
	private void showCenterCircle() {
		if (cameraCircle == null) {
			if (centerLat == 0 || centerLng == 0) {
				cameraCircle = aMap.addCircle(new CircleOptions().
						center(aMap.getCameraPosition().target).radius(10000000).fillColor(Color.argb(255, 189, 189, 189)));
			}
			else {
				cameraCircle = aMap.addCircle(new CircleOptions().
						center(new LatLng(centerLat, centerLng)).radius(10000000).fillColor(Color.argb(255, 189, 189, 189)));
			}
			cameraCircle.setZIndex(3);
			cameraCircle.setVisible(true);
		}
		else if (!cameraCircle.isVisible()) {
			cameraCircle.setVisible(true);
		}
	}

	private void loadRoute(final String activityId) {
		// The map step passes values through unchanged; results arrive on the main thread, and
		// errors are dropped, which leaves the map without a route.
		ActivityCacheManager.fetchTrack(activityId).map(new Func1<BeeRunningApiLocationCollection, BeeRunningApiLocationCollection>() {
			                                                @Override
			                                                public BeeRunningApiLocationCollection call(BeeRunningApiLocationCollection beeRunningApiLocationCollection) {
				                                                return beeRunningApiLocationCollection;
			                                                }
		                                                }
		).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BeeRunningApiLocationCollection>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(BeeRunningApiLocationCollection result) {
				// The route is drawn by the map-loaded callback, or here when the map loaded first.
				locationCollection = result;
				paceModel.bind(result);
				binding.setViewModel(paceModel);
				if (mapLoaded) {
					drawRoute();
				}
			}
		});
	}

	private void loadStartTime() {
		Observable.just(1).subscribeOn(Schedulers.computation()).map(new Func1<Integer, Object>() {
			                                                             @Override
			                                                             public Object call(Integer integer) {
				                                                             return integer;
			                                                             }
		                                                             }
		).observeOn(AndroidSchedulers.mainThread()).subscribe(new BeeEmptySubscriber<Object>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable throwable) {

			}
		});
		// The start time is multiplied by 1000 for Date's milliseconds, and the subtitle is set
		// only when the host is a BaseToolbarActivity with a toolbar helper.
		if (locationCollection != null) {
			long startTime = (long) (locationCollection.getStartTime() * 1000);

			Date currentTime = new Date(startTime);
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (getActivity() instanceof BaseToolbarActivity && ((BaseToolbarActivity) getActivity()).getToolbarHelper() != null) {
				((BaseToolbarActivity) getActivity()).getToolbarHelper().setSubtitle(formatter.format(currentTime));
			}
		}
	}

	@Override
	protected void loadData() {
		// Recenters the track and hides the grey cover; passing false leaves the gesture settings
		// as they are.
		com.jakewharton.rxbinding.view.RxView.clicks(binding.paceLocateButton).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				moveToBounds();
				setMapInteractive(false);
			}
		});

		com.jakewharton.rxbinding.view.RxView.clicks(binding.privacySwitchButton).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				// Scroll gestures serve as the lock state: disabled means locked, so a click
				// unlocks; otherwise it locks.
				if (!aMap.getUiSettings().isScrollGesturesEnabled()) {
					setMapInteractive(true);
				}
				else {
					lockMap();
				}
			}
		});
		com.jakewharton.rxbinding.view.RxView.clicks(binding.privacySatelliteButton).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {


				if (mapView == null) {
					return;
				}
				// Toggles between navigation and satellite; any other map type switches to
				// navigation.
				if (aMap.getMapType() == aMap.MAP_TYPE_NAVI) {
					aMap.setMapType(aMap.MAP_TYPE_SATELLITE);
				}
				else {
					aMap.setMapType(aMap.MAP_TYPE_NAVI);
				}
			}
		});
	}

	/**
	 * If the uploader holds the stored activity, starts its upload with the user's thought and
	 * privacy flag, then takes a map screenshot and shares it. The upload does not wait for the
	 * screenshot or depend on it.
	 */
	public void shareScreenshot(Intent intent) {
		String thought = intent.getStringExtra("thought");
		boolean privateActivity = intent.getBooleanExtra("routePrivate", false);
		// The thought and the route's privacy go up with the run, as the indoor page does it.
		RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
		BeeRunningActivitySerializeModel activityModel = uploader != null ? uploader.loadActivity(activityId) : null;
		if (activityModel != null) {
			BeeRunningFeedContentPublishModel publishModel = new BeeRunningFeedContentPublishModel();
			publishModel.setRunImpression(thought);
			activityModel.setRunComment(publishModel);
			activityModel.getActivityData().setRoutePrivate(privateActivity);
			uploader.startUpload(activityModel);
		}

		if (mapView != null) {
			// This listener shares from the one-argument callback, while onEventMainThread shares
			// from the two-argument one.
			mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {

				@Override
				public void onMapScreenShot(Bitmap arg0) {
					shareBitmap(arg0);
				}

				@Override
				public void onMapScreenShot(Bitmap arg0, int arg1) {
				}
			});
		}
	}

	/**
	 * Recenters, shows the grey cover, turns off scroll and zoom, and sets the switch button to
	 * the visible icon.
	 */
	public void lockMap() {
		moveToBounds();
		showCenterCircle();
		if (aMap != null) {
			aMap.getUiSettings().setScrollGesturesEnabled(false);
			aMap.getUiSettings().setZoomGesturesEnabled(false);
		}
		binding.privacySwitchButton.setImageResource(org.privilio.beesport.base.R.mipmap.visible);
	}

	/**
	 * showCenterCircle makes sure the cover exists before it is hidden, so lockMap can show it
	 * again later. With false, only the cover and the icon change.
	 */
	public void setMapInteractive(boolean interactive) {
		showCenterCircle();
		if (cameraCircle != null) {
			cameraCircle.setVisible(false);
		}
		binding.privacySwitchButton.setImageResource(org.privilio.beesport.base.R.mipmap.invisible);
		UiSettings uiSettings = aMap.getUiSettings();
		if (interactive) {
			uiSettings.setScrollGesturesEnabled(true);
			uiSettings.setZoomGesturesEnabled(true);

		}
	}

	/**
	 * Adds a new black circle with a 10,000 km radius at z 2 on every call; alpha, from 0 to 255,
	 * sets how dark it is.
	 */
	public void showMask(int alpha) {
		Circle circle;
		if (centerLat == 0 || centerLng == 0) {
			circle = aMap.addCircle(new CircleOptions().
					center(aMap.getCameraPosition().target).radius(10000000).fillColor(Color.argb(alpha, 0, 0, 0)));
		}
		else {
			circle = aMap.addCircle(new CircleOptions().
					center(new LatLng(centerLat, centerLng)).radius(10000000).fillColor(Color.argb(alpha, 0, 0, 0)));
		}

		circle.setZIndex(2);
		circle.setVisible(true);
	}

	/**
	 * Shares a map screenshot when a BeeEventRunningShareMap arrives; mapView is used without a
	 * null check, so the view must exist.
	 */
	public void onEventMainThread(BeeEventRunningShareMap event) {
		mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap arg0) {

			}

			@Override
			public void onMapScreenShot(Bitmap arg0, int arg1) {
				shareBitmap(arg0);
			}
		});
	}

	/**
	 * Needs locationCollection loaded, since its start time is read; the share view is built over
	 * snapView with the info panel's bitmap.
	 */
	private void shareBitmap(Bitmap bitmap) {
		BeeRunningShareView.create(getActivity(), snapView, false)
				.share(bitmap, captureInfoBitmap(), DateUtil.formatDateTime((long) locationCollection.getStartTime()));
	}

	private Bitmap captureInfoBitmap() {
		// The info view shown (the save page shows its own) must already be laid out. A zero width
		// or height makes createBitmap throw.
		View info = infoView.getVisibility() == View.VISIBLE ? infoView : infoSaveView;
		Bitmap result = Bitmap.createBitmap(info.getWidth(), info.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Draws the view as currently laid out into the bitmap, so the shared panel matches the
		// screen.
		info.draw(canvas);
		return result;
	}
}
