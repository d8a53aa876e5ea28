package com.cydalin.mobiletrans.core.logic.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * The last transfer: its request, its items and its counters, so that it can be resumed.
 */
@Database(entities = {TransferInfoRequest.class, TransferDetail.class, TransferProgress.class}, version = 1, exportSchema = false)
@TypeConverters(TransferDatabase.Converters.class)
public abstract class TransferDatabase extends RoomDatabase {
    private static volatile TransferDatabase mDb;

    public static TransferDatabase getDb(Context context) {
        if (mDb == null) {
            synchronized (TransferDatabase.class) {
                if (mDb == null) {
                    mDb = Room.databaseBuilder(context.getApplicationContext(), TransferDatabase.class, "transfer.db")
                            .allowMainThreadQueries().build();
                }
            }
        }
        return mDb;
    }

    public abstract TransferInfoRequestDao transferInfoRequestDao();

    public abstract TransferDetailDao transferDetailDao();

    public abstract TransferProgressDao transferProgressDao();

    public static class Converters {
        private static final Gson GSON = new Gson();

        @TypeConverter
        public static String fromTypeInfo(List<TransferInfoRequest.TypeInfo> list) {
            return GSON.toJson(list);
        }

        @TypeConverter
        public static List<TransferInfoRequest.TypeInfo> toTypeInfo(String json) {
            return GSON.fromJson(json, new TypeToken<List<TransferInfoRequest.TypeInfo>>() {}.getType());
        }

        @TypeConverter
        public static String fromTypeItem(List<TypeItem> list) {
            return GSON.toJson(list);
        }

        @TypeConverter
        public static List<TypeItem> toTypeItem(String json) {
            return GSON.fromJson(json, new TypeToken<List<TypeItem>>() {}.getType());
        }

        @TypeConverter
        public static String fromFileMap(HashMap<TransferType, List<FileSendInfo>> map) {
            return GSON.toJson(map);
        }

        @TypeConverter
        public static HashMap<TransferType, List<FileSendInfo>> toFileMap(String json) {
            return GSON.fromJson(json, new TypeToken<HashMap<TransferType, List<FileSendInfo>>>() {}.getType());
        }

        @TypeConverter
        public static String fromTextMap(HashMap<TransferType, List<TextSendInfo>> map) {
            return GSON.toJson(map);
        }

        @TypeConverter
        public static HashMap<TransferType, List<TextSendInfo>> toTextMap(String json) {
            return GSON.fromJson(json, new TypeToken<HashMap<TransferType, List<TextSendInfo>>>() {}.getType());
        }
    }
}
