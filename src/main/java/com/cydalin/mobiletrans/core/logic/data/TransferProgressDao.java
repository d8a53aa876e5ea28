package com.cydalin.mobiletrans.core.logic.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TransferProgressDao {
    @Query("SELECT * FROM TransferProgress")
    List<TransferProgress> getAll();

    @Insert
    void insert(TransferProgress progress);

    @Query("DELETE FROM TransferProgress")
    void deleteAll();
}
