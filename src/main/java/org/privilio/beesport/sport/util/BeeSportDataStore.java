/*
 * Keeps sport data on the device in two ways: key-value entries in a DiskCache chosen by
 * StorageDomain, and a per-version SQLite table of activity summaries in bee.db. STATE entries go
 * to a store named by the user id and are skipped when nobody is logged in; TEMP entries go to one
 * shared store. Reads return at once on the caller's thread, while writes and removals happen
 * inside subscriptions to AppUtil.justOnIo(). Thoughts, track points and the device-info flag are
 * thin wrappers over these calls.
 */
package org.privilio.beesport.sport.util;

import a.does.not.Exists0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.ali.fixHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.cache.DiskCache;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.BeeApiStatisticModel;
import org.privilio.beesport.base.model.api.req.BeeApiStatisticParams;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.sport.model.common.BeeActivityItemModel;

import rx.functions.Func1;

public class BeeSportDataStore {

    public static String logListPrefix = "logList-";
    public static String diaryPrefix = "diary-";

    public static List<String> getCachedList(StorageDomain storageDomain, String cacheKey) {
        // The value -1 stands for no user. For TEMP it is passed on and ignored, since
        // getCacheStore uses the user id only for STATE.
        long userId = -1L;
        if (BeeUserManager.getCurrentUser().isLogined()) {
            userId = BeeUserManager.getCurrentUser().getUserId();
        } else if (storageDomain == StorageDomain.STATE) {
            // Without a login, a STATE read returns null at once, the same result a missing key
            // gives.
            return null;
        }
        List<String> ret = null;
        // A blank key returns null without opening any store.
        if (!StringUtil.isBlank(cacheKey)) {
            DiskCache cacheStore = getCacheStore(storageDomain, userId);
            if (cacheStore != null) {
                ret = cacheStore.getList(cacheKey);
            }
        }
        return ret;
    }

    public static String getCachedString(StorageDomain storageDomain, String cacheKey) {
        long userId = -1L;
        if (BeeUserManager.getCurrentUser().isLogined()) {
            userId = BeeUserManager.getCurrentUser().getUserId();
        } else if (storageDomain == StorageDomain.STATE) {
            return null;
        }
        return getCachedStringForUser(storageDomain, userId, cacheKey);
    }

    public static void putCache(StorageDomain storageDomain, String cacheKey, Object object, int duration){
        // This form passes async as false.
        putCache(storageDomain, cacheKey, object, duration, false);
    }

    public static void putCache(final StorageDomain storageDomain, final String cacheKey, final Object object, final int duration, boolean async) {
        long userId = -1L;
        if (BeeUserManager.getCurrentUser().isLogined()) {
            userId = BeeUserManager.getCurrentUser().getUserId();
        } else if (storageDomain == StorageDomain.STATE) {
            // A STATE write made with no login is dropped without any signal to the caller.
            return;
        }
        putCacheForUser(storageDomain, userId, cacheKey, object, duration, async);
    }

    public static void removeCache(final StorageDomain storageDomain, final String cacheKey){
        long userId = -1L;
        if (BeeUserManager.getCurrentUser().isLogined()) {
            userId = BeeUserManager.getCurrentUser().getUserId();
        } else if (storageDomain == StorageDomain.STATE) {
            return;
        }
        removeCacheForUser(storageDomain, userId, cacheKey);
    }

    public static String getCachedStringForUser(StorageDomain storageDomain, long userId, String cacheKey){
        String ret = null;
        if (!StringUtil.isBlank(cacheKey)) {
            DiskCache cacheStore = getCacheStore(storageDomain, userId);
            if (cacheStore != null) {
                ret = cacheStore.getString(cacheKey);
            }
        }
        return ret;
    }

    public static void putCacheForUser(StorageDomain storageDomain, long userId, final String cacheKey, final Object object, final int duration) {
        putCacheForUser(storageDomain, userId, cacheKey, object, duration, false);
    }

    public static void putCacheForUser(StorageDomain storageDomain, long userId, final String cacheKey, final Object object, final int duration, boolean async) {
        // The value is stored inside call() of this stream, on an io thread, not on the caller's
        // line of code: a string as it is, anything else as its JSON.
        AppUtil.justOnIo().map(new Func1<Object, Object>() {
            static {
                fixHelper.fixfunc(new int[]{4791, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public Object call(Object o) {
                // The store is looked up inside call(), so for STATE with userId -1 the login is
                // checked again at the moment of the write.
                DiskCache cacheStore = getCacheStore(storageDomain, userId);
                // A null object stores nothing and leaves any older value under the key in place.
                if (cacheStore != null && object != null) {
                    String value = object instanceof String ? (String) object : new Gson().toJson(object);
                    // A duration above zero goes to the timed put; zero or a negative value goes
                    // to a plain putString.
                    if (duration > 0) {
                        cacheStore.put(cacheKey, value, duration, false);
                    } else {
                        cacheStore.putString(cacheKey, value);
                    }
                }
                return null;
            }
        }).subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{4694, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    public static void removeCacheForUser(StorageDomain storageDomain, long userId, final String cacheKey){
        // The removal happens in onCompleted(), after the stream from AppUtil.justOnIo()
        // completes.
        AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{4847, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // For STATE with no login, getUserCacheStore finds no user and nothing is removed.
                DiskCache cacheStore = getCacheStore(storageDomain, userId);
                if (cacheStore != null) {
                    cacheStore.remove(cacheKey);
                }
            }
        });
    }

    public static String getEtagKey(String targetId) {
        // The version code leads the key, so etags saved under one app version are not found under
        // another; version 12 and id "a1" give "12-etagKey-a1".
        return String.format("%d-etagKey-%s", AppConfig.getVersionCode(), targetId);
    }

    private static String getActivitiesTableName() {
        // Version 12 gives "activities12", so each app version reads and writes its own table, and
        // rows from older versions are not seen.
        return String.format("activities%d", AppConfig.getVersionCode());
    }

    public static String getThoughtKey(String targetId) {
        return "thought-" + targetId;
    }

    public static void saveThought(String targetId, String content) {
        String cacheKey = getThoughtKey(targetId);
        // Duration 0 makes this a plain putString into the shared TEMP store, so a thought is
        // saved whether or not anyone is logged in, and all users on the device share it.
        putCache(StorageDomain.TEMP, cacheKey, content, 0);
    }

    public static void removeThought(String targetId) {
        // A blank id is ignored, and no removal is started.
        if (!StringUtil.isBlank(targetId)) {
            removeCache(StorageDomain.TEMP, getThoughtKey(targetId));
        }
    }

    public static void saveActivities(List<BeeActivityItemModel> itemModels) throws Exception {
        // A null or empty list returns without opening the database.
        if (itemModels != null && itemModels.size() != 0) {
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(StoragePathUtil.getSqlDbDirPath() + "bee.db", null);
            // The table is created before the transaction so that the first save on a new version
            // has somewhere to insert.
            createActivityTable(sqLiteDatabase);
            try {
                sqLiteDatabase.beginTransaction();
                for (BeeActivityItemModel activityItemModel : itemModels) {
                    // The booleans are stored as 1 or 0 in int columns; loadActivities turns them
                    // back with == 1.
                    int cheatValue = activityItemModel.isCheat() ? 1 : 0;
                    int localValue = activityItemModel.isLocal() ? 1 : 0;
                    int winValue = activityItemModel.isWin() ? 1 : 0;
                    // The INSERT names no columns, so the eleven values must follow the column
                    // order in createActivityTable. startTime is stored as 1000 times the model's
                    // value, so 1500000000 becomes 1500000000000. The userId is the user logged in
                    // at the time of saving.
                    sqLiteDatabase.execSQL("INSERT INTO " + getActivitiesTableName() + " VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{activityItemModel.getActivityId(), activityItemModel.getDistance(),
                                         activityItemModel.getType(), activityItemModel.getTargetDistance(),
                                         (double) activityItemModel.getStartTime() * 1000.0,
                                         activityItemModel.getRunTime(), cheatValue,
                                         localValue, winValue, activityItemModel.getEtag(),
                                         BeeUserManager.getCurrentUser().getUserId()});
                }
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // setTransactionSuccessful is reached only when every insert has worked. On any
                // failure, endTransaction therefore rolls back the whole batch, and the rethrown
                // exception still reaches the caller.
                sqLiteDatabase.endTransaction();
                sqLiteDatabase.close();
            }
        }

    }

    /**
     * Both bounds are exclusive and are compared with the stored startTime, which is in the ×1000
     * scale used by saveActivities.
     */
    public static List<BeeActivityItemModel> loadActivities(long start, long end) {
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(StoragePathUtil.getSqlDbDirPath() + "bee.db", null);
        createActivityTable(sqLiteDatabase);
        List<BeeActivityItemModel> activityItemModels = new ArrayList<>();
        try {
            String userId = String.valueOf(BeeUserManager.getCurrentUser().getUserId());
            // Only rows of the current user are read, with the id compared as text against the
            // varchar userId column.
            Cursor query = sqLiteDatabase.rawQuery("SELECT * FROM " + getActivitiesTableName() + " where userId =\"" + userId + "\" and " + start + "< startTime and startTime <" + end, null);
            // An empty result skips the loop and returns an empty list, never null.
            if (query != null && query.moveToFirst()) {
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    boolean cheatValue = query.getInt(query.getColumnIndex("cheat")) == 1;
                    boolean localValue = query.getInt(query.getColumnIndex("local")) == 1;
                    boolean winValue = query.getInt(query.getColumnIndex("win")) == 1;
                    BeeActivityItemModel activityItemModel = new BeeActivityItemModel();
                    activityItemModel.setActivityId(query.getString(query.getColumnIndex("activityId")));
                    activityItemModel.setDistance(query.getInt(query.getColumnIndex("distance")));
                    activityItemModel.setType(query.getInt(query.getColumnIndex("type")));
                    activityItemModel.setTargetDistance(query.getInt(query.getColumnIndex("targetDistance")));
                    // Dividing by 1000 restores the model's scale; long division drops any
                    // remainder.
                    activityItemModel.setStartTime(query.getLong(query.getColumnIndex("startTime")) / 1000);
                    activityItemModel.setRunTime(query.getString(query.getColumnIndex("runTime")));
                    activityItemModel.setCheat(cheatValue);
                    activityItemModel.setLocal(localValue);
                    activityItemModel.setWin(winValue);
                    activityItemModel.setEtag(query.getString(query.getColumnIndex("etag")));
                    activityItemModels.add(activityItemModel);
                    query.moveToNext();
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            // Errors are logged rather than thrown, and whatever rows were read before the error
            // are returned.
            Logger.errorWithThrowable("activityList", "search.", e);
        } finally {
            sqLiteDatabase.close();
        }
        return activityItemModels;

    }

    private static void createActivityTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists `" + getActivitiesTableName() + "` (activityId varchar(256), distance int," +
                "type int,targetDistance int, startTime long,runTime varchar(256),cheat int,local int,win int,etag varchar(256),userId varchar(256))");
    }

    /**
     * A null or empty list does nothing. Rows are matched by activityId alone, whatever their
     * userId. Errors, including a table that was never created, are logged and not thrown.
     */
    public static void deleteActivities(List<String> ids) {
        if (ids != null && ids.size() != 0) {
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(StoragePathUtil.getSqlDbDirPath() + "bee.db", null);
            try {
                for (String activityId : ids) {
                    sqLiteDatabase.execSQL("delete from " + getActivitiesTableName() + " where activityId =?", new Object[]{activityId});
                }
            } catch (Exception e) {
                Logger.errorWithThrowable("activityList", "search.", e);
            } finally {
                sqLiteDatabase.close();
            }
        }
    }

    public static boolean isDeviceInfoReported() {
        // The flag lives in a separate "preference" DiskCache. Only the exact string "true" counts
        // as reported; a missing or different value gives false.
        String s = DiskCache.open("preference").getString("pref-deviceInfo");
        if (StringUtil.isNotBlank(s) && "true".equals(s))
            return true;
        return false;
    }

    public static void markDeviceInfoReported() {
        DiskCache.open("preference").putString("pref-deviceInfo", "true");
    }

    public static BeeApiStatisticParams getStatisticParams() {
        BeeApiStatisticParams beeStatisticParams = null;
        List<String> beeStatisticModelStrList = null;
        try {
            // Without a login this is null, so the method returns null.
            beeStatisticModelStrList = getCachedList(StorageDomain.STATE, "trackPoints");
        } catch (Exception e) {
            Logger.errorWithThrowable("trackPoints", "getStatisticParams.", e);
        }
        if (CollectionUtil.isNotEmpty(beeStatisticModelStrList)) {
            Vector<BeeApiStatisticModel> beeStatisticModels = new Vector<>();
            // Each entry is parsed on its own. Entries that fail to parse are logged and skipped,
            // so the result can hold fewer models than there are stored strings.
            for (String modelStr : beeStatisticModelStrList) {
                try {
                    beeStatisticModels.add(new com.google.gson.Gson().fromJson(modelStr, BeeApiStatisticModel.class));
                } catch (Exception e) {
                    Logger.debug("devlog Thread = " + Thread.currentThread().getName(), "getStatisticParams: " + e);
                }
            }
            // This is null when no list was cached or the list is empty.
            beeStatisticParams = new BeeApiStatisticParams(beeStatisticModels);
        }
        return beeStatisticParams;
    }

    public static void clearTrackPoints() {
        removeCache(StorageDomain.STATE, "trackPoints");
    }

    public static void saveTrackPoint(BeeApiStatisticModel trackPoint) {
        // This goes through the four-argument putCache with async true, into the user's STATE
        // store under "trackPoints", which clearTrackPoints removes.
        putCache(StorageDomain.STATE, "trackPoints", trackPoint, 0, true);
    }

    private static DiskCache getCacheStore(StorageDomain storageDomain, long userId) {
        DiskCache cacheStore = null;
        if (storageDomain != null) {
            // A null domain, or any domain other than STATE or TEMP, gives no store, and callers
            // then read or write nothing.
            switch (storageDomain) {
                case STATE:
                    cacheStore = getUserCacheStore(userId);
                    break;
                case TEMP:
                    cacheStore = getCommonCacheStore();
                    break;
                default:
                    break;
            }
        }
        return cacheStore;
    }

    private static DiskCache getUserCacheStore(long uid) {
        // A user id of zero or below, such as the -1 passed when not logged in, is replaced by the
        // current user's id if someone is logged in by now; otherwise there is no store.
        if (uid <= 0L) {
            if (BeeUserManager.getCurrentUser().isLogined()) {
                uid = BeeUserManager.getCurrentUser().getUserId();
            } else {
                return null;
            }
        }
        DiskCache cache = null;
        if ((uid > 0L)) {
            String uidStr = String.valueOf(uid);
            // Each user id gets its own store under the files directory, which keeps different
            // users' STATE data apart.
            cache = DiskCache.open(StoragePathUtil.getFilesDirPath(), uidStr, 50000000L, Integer.MAX_VALUE);
        }
        return cache;
    }

    private static DiskCache getCommonCacheStore() {
        // Every user shares this single TEMP store.
        return DiskCache.open(StoragePathUtil.getFilesDirPath(), "common_cache", 50000000L, Integer.MAX_VALUE);
    }


}
