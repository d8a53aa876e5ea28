package com.cydalin.mobiletrans.core.logic.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;

import java.util.List;

@Dao
public interface TransferInfoRequestDao {
    @Query("SELECT * FROM TransferInfoRequest")
    List<TransferInfoRequest> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TransferInfoRequest request);

    @Query("DELETE FROM TransferInfoRequest")
    void deleteAll();
}
