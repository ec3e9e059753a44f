/*
 * Exposes AMap location to JavaScript in two ways: a one-shot position fix and a reverse geocode
 * of given coordinates. getUserLocation goes through getLocation, which creates a new location
 * client on the main thread, starts it, and destroys it when the first result arrives. The result
 * is flattened into a WritableMap and passed to the JS callback. searchLocation starts an
 * asynchronous GeocodeSearch, and its listener turns the RegeocodeAddress into nested maps and
 * arrays through the chain of xxx2Map and xxx2Array converters. Both methods report failure as a
 * single message string, and success as a null first argument followed by the data map.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.road.Crossroad;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.Callback;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.AppUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@ReactModule(name = "LocationService")
public class ReactLocationService extends BeeBaseReactContextJavaModule {

    /**
     * The React application context, used to create location clients and, through its application
     * context, geocode searches.
     */
    private Context mContext;

    /**
     * Holds the client of the most recent request. The listener clears it when that same client
     * delivers its result, and stopLocation also clears it.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Holds the pending main-thread delivery of the latest getUserLocation result, so stopLocation
     * can cancel it.
     */
    private Subscription mSubscription;

    public ReactLocationService(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    /**
     * Builds a new client on every call and overwrites mLocationClient. The options ask for
     * address data, high-accuracy mode and an interval of 2000 ms.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval matters only while the client keeps running, and the listener in
        // getLocation stops the client after its first result.
        option.setInterval(2000);
        mLocationClient.setLocationOption(option);
    }

    private void stopLocation() {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // Cleared even when the subscription had already finished, so the next request starts from
        // null.
        mSubscription = null;

        // 停止定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();

            //销毁定位客户端，同时销毁本地定位服务。
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * The client is started on the main thread and is stopped and destroyed when its first result
     * arrives. Results reach the caller only through the listener.
     */
    private void getLocation(AMapLocationListener listener) {
        // subscribeOn and observeOn both use the Android main thread, so the client is created,
        // wired and started there whatever thread the bridge method was called on.
        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Integer integer) {
                        initLocation();
                        // A local copy is kept so the listener stops the client that belongs to
                        // this request, even if a later call has already put a newer client into
                        // mLocationClient.
                        final AMapLocationClient client = mLocationClient;

                        Logger.debug("locationService", "mLocationClient: " + mLocationClient);

                        //设置定位监听
                        client.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // 停止并销毁本次请求的定位客户端
                                client.stopLocation();
                                client.onDestroy();
                                // The field is cleared only while it still refers to this client,
                                // so a newer request's client is left running.
                                if (mLocationClient == client) mLocationClient = null;
                                // The caller's listener runs only after this client has been
                                // stopped and destroyed.
                                listener.onLocationChanged(aMapLocation);
                            }
                        });

                        //启动定位
                        client.startLocation();
                        // The emitted value is unused, and subscribe() is called only to start the
                        // chain.
                        return Observable.just(true);
                    }
                }).subscribe();
    }

    @ReactMethod
    public void getUserLocation(final Callback callback) {
        // On failure the callback gets one message string. On success it gets null and then the
        // location map.
        getLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    // An error code of 0 is treated as success, and any other code goes to the
                    // else branch with the code and its error info in the message.
                    if (aMapLocation.getErrorCode() == 0) {
                        WritableMap map = new WritableNativeMap();
                        // The map is built and delivered on the next main-thread turn.
                        mSubscription = AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                map.putString("address", aMapLocation.getAddress());
                                map.putString("district", aMapLocation.getDistrict());
                                map.putString("buildingId", aMapLocation.getBuildingId());
                                map.putString("street", aMapLocation.getStreet());
                                map.putString("errorInfo", aMapLocation.getErrorInfo());
                                map.putInt("errorCode", aMapLocation.getErrorCode());
                                map.putString("cityCode", aMapLocation.getCityCode());
                                // Accuracy is truncated to an int, so 12.8 is sent as 12.
                                map.putInt("accuracy", (int) aMapLocation.getAccuracy());
                                map.putString("aoiName", aMapLocation.getAoiName());
                                map.putDouble("altitude", aMapLocation.getAltitude());
                                map.putString("city", aMapLocation.getCity());
                                map.putString("country", aMapLocation.getCountry());
                                map.putString("adCode", aMapLocation.getAdCode());
                                map.putString("country", aMapLocation.getCountry());
                                map.putString("floor", aMapLocation.getFloor());
                                map.putInt("gpsAccuracyStatus", aMapLocation.getGpsAccuracyStatus());
                                map.putString("locationDetail", aMapLocation.getLocationDetail());
                                map.putInt("locationType", aMapLocation.getLocationType());
                                map.putString("locationDetail", aMapLocation.getLocationDetail());
                                map.putString("locationDetail", aMapLocation.getLocationDetail());
                                map.putString("locationDetail", aMapLocation.getLocationDetail());
                                map.putString("locationDetail", aMapLocation.getLocationDetail());
                                map.putString("poiName", aMapLocation.getPoiName());
                                map.putString("provider", aMapLocation.getProvider());
                                map.putString("province", aMapLocation.getProvince());
                                map.putString("streetNum", aMapLocation.getStreetNum());
                                map.putDouble("latitude", aMapLocation.getLatitude());
                                map.putDouble("longitude", aMapLocation.getLongitude());
                                map.putDouble("speed", aMapLocation.getSpeed());
                                map.putString("town", aMapLocation.getTown());

                                // POIs are sent as a map keyed by position strings rather than as
                                // an array: two POIs become {"0": {...}, "1": {...}}. The POI list
                                // must not be null.
                                WritableMap poiMap = new WritableNativeMap();
                                int poiCnt = aMapLocation.getPoiList().size();
                                for (int ii = 0; ii < poiCnt; ++ii) {
                                    PoiItem poi = aMapLocation.getPoiList().get(ii);
                                    WritableMap item = new WritableNativeMap();


                                    item.putString("cityCode", poi.getCityCode());
                                    item.putString("cityName", poi.getCityName());
                                    item.putString("direction", poi.getDirection());
                                    item.putDouble("distance", poi.getDistance());
                                    // Each POI must have a coordinate, because its latitude and
                                    // longitude are read directly.
                                    item.putDouble("latitude", poi.getLatLonPoint().getLatitude());
                                    item.putDouble("longitude", poi.getLatLonPoint().getLongitude());

                                    item.putString("postcode", poi.getPostcode());
                                    item.putString("snippet", poi.getSnippet());
                                    item.putString("tel", poi.getTel());
                                    item.putString("title", poi.getTitle());
                                    item.putString("typeDes", poi.getTypeDes());
                                    item.putString("website", poi.getWebsite());
                                    poiMap.putMap(String.format("%d", ii), item);
                                }
                                map.putMap("poiList", poiMap);
                                // A null first argument tells the JS side the call succeeded.
                                callback.invoke(null, map);
                            }

                        });
                    } else {
                        //定位失败
                        String errorText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                        // The failure message combines a fixed prefix with the numeric error code
                        // and the error info.
                        callback.invoke(errorText);
                    }
                } else {
                    // A null location result gets its own fixed message.
                    callback.invoke("找不到您的位置");
                }
            }
        });
    }

    @ReactMethod
    public void searchLocation(ReadableMap paramObj, final Callback callback) {
        double longitude = paramObj.getDouble("longitude");
        double latitude = paramObj.getDouble("latitude");
        // NaN coordinates are rejected with a fixed message before any search object is created.
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            callback.invoke("\u7ecf\u7eac\u5ea6\u5fc5\u987b\u662f\u6570\u5b57");
            return;
        }

        //解析result获取地址描述信息
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(final RegeocodeResult result, int errCode) {
                // The result is handled inside a main-thread subscriber, so the callback is
                // invoked from there.
                AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (errCode == AMapException.CODE_AMAP_SUCCESS) {
                            // Success needs both the success code and an address with a formatted
                            // address. A missing address gets one message, and any other error
                            // code gets another.
                            if (result != null && result.getRegeocodeAddress() != null
                                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                                WritableMap reData = new WritableNativeMap();
                                // The JS side receives {regeocodeAddress: {...}}, with the nested
                                // shape built by address2Map.
                                reData.putMap("regeocodeAddress", address2Map(result.getRegeocodeAddress()));
                                callback.invoke(null, reData);
                            } else {
                                callback.invoke("没有找到您当前的位置");
                            }
                        } else {
                            callback.invoke("网络连接超时，请稍后重试");
                        }
                    }
                });

            }

            @Override
            public void onGeocodeSearched(final GeocodeResult geocodeResult, int errCode) {
                AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }
                });

            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // 200 is passed as the query radius, and GeocodeSearch.GPS marks the point as GPS
        // coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.GPS);
        // The search runs asynchronously and its outcome arrives only through the listener set
        // above.
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * The list helpers iterate directly, so each list from the address must be non-null. Of the
     * nested converters, only latLonPoint2Map, indoorData2Map and poiItemExtension2Map accept null.
     */
    private WritableMap address2Map(RegeocodeAddress address) {
        WritableMap map = new WritableNativeMap();
        map.putString("adCode", address.getAdCode());
        map.putArray("aois", aoiItemList2Array(address.getAois()));
        map.putString("building", address.getBuilding());
        map.putArray("businessAreas", businessAriaList2Array(address.getBusinessAreas()));
        map.putString("city", address.getCity());
        map.putString("cityCode", address.getCityCode());
        map.putArray("crossroads", crossroadList2Array(address.getCrossroads()));
        map.putString("district", address.getDistrict());
        map.putString("formatAddress", address.getFormatAddress());
        map.putString("neighborhood", address.getNeighborhood());
        map.putArray("pois", poiItemList2Map(address.getPois()));
        map.putString("province", address.getProvince());
        map.putArray("roads", regeocodeRoadList2Array(address.getRoads()));
        map.putMap("streetNumber", streetNumber2Map(address.getStreetNumber()));
        map.putString("towncode", address.getTowncode());
        map.putString("township", address.getTownship());
        return map;
    }

    /**
     * The street number itself is dereferenced without a check, while a missing coordinate inside
     * it becomes a null "latLonPoint".
     */
    private WritableMap streetNumber2Map(StreetNumber streetNumber) {
        WritableMap map = new WritableNativeMap();
        map.putString("direction", streetNumber.getDirection());
        map.putDouble("distance", streetNumber.getDistance());
        map.putMap("latLonPoint", latLonPoint2Map(streetNumber.getLatLonPoint()));
        map.putString("number", streetNumber.getNumber());
        map.putString("street", streetNumber.getStreet());
        return map;
    }

    /**
     * Preserves list order: an empty list yields an empty array, and a null list is not accepted.
     */
    private WritableArray regeocodeRoadList2Array(List<RegeocodeRoad> list) {
        WritableArray array = new WritableNativeArray();
        for (RegeocodeRoad item : list) {
            array.pushMap(regeocodeRoad2Map(item));
        }
        return array;
    }

    private WritableMap regeocodeRoad2Map(RegeocodeRoad road) {
        WritableMap map = new WritableNativeMap();
        map.putString("direction", road.getDirection());
        map.putDouble("distance", road.getDistance());
        map.putString("id", road.getId());
        // The key here is "latLngPoint", following the getter, while the other converters use
        // "latLonPoint", so JS readers must match each spelling.
        map.putMap("latLngPoint", latLonPoint2Map(road.getLatLngPoint()));
        map.putString("name", road.getName());
        return map;
    }

    /**
     * Returns null for missing indoor data, so the POI map carries a null "indoorData" entry
     * instead of leaving the key out.
     */
    private WritableMap indoorData2Map(IndoorData data) {
        if (data == null) return null;
        WritableMap map = new WritableNativeMap();
        map.putInt("floor", data.getFloor());
        map.putString("floorName", data.getFloorName());
        map.putString("poiId", data.getPoiId());
        return map;
    }

    private WritableArray photoList2Array(List<Photo> list) {
        WritableArray array = new WritableNativeArray();
        for (Photo item : list) {
            array.pushMap(photo2Map(item));
        }
        return array;
    }

    private WritableMap photo2Map(Photo photo) {
        WritableMap map = new WritableNativeMap();
        map.putString("title", photo.getTitle());
        map.putString("url", photo.getUrl());
        return map;
    }

    /**
     * A missing extension becomes a null "poiExtension". The rating goes out under the key
     * "mRating", as the getter names it.
     */
    private WritableMap poiItemExtension2Map(PoiItemExtension extension) {
        if (extension == null) return null;
        WritableMap map = new WritableNativeMap();
        map.putString("mRating", extension.getmRating());
        map.putString("opentime", extension.getOpentime());
        return map;
    }

    /**
     * Converts each sub-POI in order, and the list must not be null.
     */
    private WritableArray subPoiItemList2Array(List<SubPoiItem> items) {
        WritableArray array = new WritableNativeArray();
        for (SubPoiItem item : items) {
            array.pushMap(subPoiItem2Map(item));
        }
        return array;
    }

    private WritableMap subPoiItem2Map(SubPoiItem item) {
        WritableMap map = new WritableNativeMap();
        // Sub-POI distance is sent as an int, while roads, crossroads and street numbers send
        // theirs as doubles.
        map.putInt("distance", item.getDistance());
        map.putMap("latLonPoint", latLonPoint2Map(item.getLatLonPoint()));
        map.putString("poiId", item.getPoiId());
        map.putString("snippet", item.getSnippet());
        map.putString("subName", item.getSubName());
        map.putString("title", item.getTitle());
        return map;
    }

    /**
     * Returns a WritableArray in list order despite its name, and address2Map stores it under
     * "pois".
     */
    private WritableArray poiItemList2Map(List<PoiItem> items) {
        WritableArray array = new WritableNativeArray();
        for (PoiItem item : items) {
            array.pushMap(poiItem2Map(item));
        }
        return array;
    }

    /**
     * The enter and exit points, indoor data and the extension may be null. The photo and sub-POI
     * lists are dereferenced and must be present.
     */
    private WritableMap poiItem2Map(PoiItem item) {
        WritableMap map = new WritableNativeMap();
        map.putString("adCode", item.getAdCode());
        map.putString("adName", item.getAdName());
        map.putString("businessArea", item.getBusinessArea());
        map.putString("cityCode", item.getCityCode());
        map.putString("cityName", item.getCityName());
        map.putString("direction", item.getDirection());
        // The POI distance is an int and indoorMap a boolean, so JS receives a number and a true
        // or false value here.
        map.putInt("distance", item.getDistance());
        map.putString("email", item.getEmail());
        map.putMap("enter", latLonPoint2Map(item.getEnter()));
        map.putMap("exit", latLonPoint2Map(item.getExit()));
        map.putMap("indoorData", indoorData2Map(item.getIndoorData()));
        map.putMap("latLonPoint", latLonPoint2Map(item.getLatLonPoint()));
        map.putString("parkingType", item.getParkingType());
        map.putArray("photos", photoList2Array(item.getPhotos()));
        map.putMap("poiExtension", poiItemExtension2Map(item.getPoiExtension()));
        map.putString("poiId", item.getPoiId());
        map.putString("postcode", item.getPostcode());
        map.putString("provinceCode", item.getProvinceCode());
        map.putString("provinceName", item.getProvinceName());
        map.putString("snippet", item.getSnippet());
        map.putArray("subPois", subPoiItemList2Array(item.getSubPois()));
        map.putString("tel", item.getTel());
        map.putString("title", item.getTitle());
        map.putString("typeCode", item.getTypeCode());
        map.putString("typeDes", item.getTypeDes());
        map.putString("website", item.getWebsite());
        map.putBoolean("indoorMap", item.isIndoorMap());
        return map;
    }

    /**
     * Each crossroad becomes a flat map of road ids, names, direction and distance, and the list
     * must be present.
     */
    private WritableArray crossroadList2Array(List<Crossroad> list) {
        WritableArray array = new WritableNativeArray();
        for (Crossroad item : list) {
            array.pushMap(crossroad2Map(item));
        }
        return array;
    }

    private WritableMap crossroad2Map(Crossroad crossroad) {
        WritableMap map = new WritableNativeMap();
        map.putString("direction", crossroad.getDirection());
        map.putDouble("distance", crossroad.getDistance());
        map.putString("firstRoadId", crossroad.getFirstRoadId());
        map.putString("firstRoadName", crossroad.getFirstRoadName());
        map.putString("secondRoadId", crossroad.getSecondRoadId());
        map.putString("secondRoadName", crossroad.getSecondRoadName());
        return map;
    }

    /**
     * Business areas become maps of a name and a center point that may be null.
     */
    private WritableArray businessAriaList2Array(List<BusinessArea> list) {
        WritableArray array = new WritableNativeArray();
        for (BusinessArea item : list) {
            array.pushMap(businessArea2Map(item));
        }
        return array;
    }

    private WritableMap businessArea2Map(BusinessArea businessArea) {
        WritableMap map = new WritableNativeMap();
        map.putMap("centerPoint", latLonPoint2Map(businessArea.getCenterPoint()));
        map.putString("name", businessArea.getName());
        return map;
    }

    /**
     * AOIs keep their list order; area is sent as a double and the center point may be null.
     */
    private WritableArray aoiItemList2Array(List<AoiItem> list) {
        WritableArray array = new WritableNativeArray();
        for (AoiItem item : list) {
            array.pushMap(aoiItem2Map(item));
        }
        return array;
    }

    private WritableMap aoiItem2Map(AoiItem aoiItem) {
        WritableMap map = new WritableNativeMap();
        map.putString("adCode", aoiItem.getAdCode());
        map.putDouble("aoiArea", aoiItem.getAoiArea());
        map.putMap("aoiCenterPoint", latLonPoint2Map(aoiItem.getAoiCenterPoint()));
        map.putString("aoiId", aoiItem.getAoiId());
        map.putString("aoiName", aoiItem.getAoiName());
        return map;
    }

    /**
     * The one null-tolerant coordinate converter: a null point gives a null map, so any coordinate
     * field of the output can be null.
     */
    private WritableMap latLonPoint2Map(LatLonPoint latLonPoint) {
        if (latLonPoint == null) return null;
        WritableMap map = new WritableNativeMap();
        map.putDouble("latitude", latLonPoint.getLatitude());
        map.putDouble("longitude", latLonPoint.getLongitude());
        return map;
    }
}
