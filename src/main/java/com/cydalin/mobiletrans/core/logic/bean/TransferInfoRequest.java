package com.cydalin.mobiletrans.core.logic.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * What one transfer holds: total length and, per type, count and length. Kept to resume it.
 */
@Entity
public class TransferInfoRequest {
    @PrimaryKey
    public long id;
    public long length;
    public List<TypeInfo> list = new ArrayList<>();

    public static class TypeInfo {
        public String type;
        public int count;
        public long length;
    }

    @Override
    public String toString() {
        return "TransferInfoRequest{id=" + id + ", length=" + length + ", types=" + list.size() + "}";
    }
}
