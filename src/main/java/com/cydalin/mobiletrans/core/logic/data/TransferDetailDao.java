package com.cydalin.mobiletrans.core.logic.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TransferDetailDao {
    @Query("SELECT * FROM TransferDetail")
    List<TransferDetail> getAll();

    @Insert
    void insert(TransferDetail detail);

    @Query("DELETE FROM TransferDetail")
    void deleteAll();
}
