package com.cydalin.mobiletrans.core.logic.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-type counters of a transfer, kept for the retry dialog.
 */
@Entity
public class TransferProgress {
    @PrimaryKey(autoGenerate = true)
    public int uid;
    public List<TypeItem> typeProgress = new ArrayList<>();
}
