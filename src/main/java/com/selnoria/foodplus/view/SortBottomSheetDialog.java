/*
 * Bottom sheet that shows a fixed list of three sort options in a RecyclerView. setupDialog
 * inflates the sheet layout, builds the Sort items, hands them to SortRecyclerAdapter along with
 * the hosting activity, and installs the view as the dialog content. Because of this, the list is
 * rebuilt and the high-to-low option is preselected every time the dialog is set up.
 */
package com.selnoria.foodplus.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.SortRecyclerAdapter;
import com.selnoria.foodplus.extra_model.Sort;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class SortBottomSheetDialog extends BottomSheetDialogFragment {

    private RecyclerView rv_sort;

    private SortRecyclerAdapter mAdapter;


    /**
     * setupDialog is a restricted library hook, which is why the lint warning is suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.filter_bottom_sheet, null);


        rv_sort = (RecyclerView) contentView.findViewById(R.id.rv_sort);

        // List order is display order: none first, then low to high, then high to low.
        ArrayList<Sort> list = new ArrayList<>();

        Sort sortNone = new Sort();
        Sort sortLowToHigh = new Sort();
        Sort sortHighToLow = new Sort();


        sortNone.setTitle("none");
        sortLowToHigh.setTitle("Price - Low to high");
        sortHighToLow.setTitle("Price - High to low");

        sortNone.setSelected(false);
        sortLowToHigh.setSelected(false);
        sortHighToLow.setSelected(true);

        list.add(sortNone);
        list.add(sortLowToHigh);
        list.add(sortHighToLow);


        mAdapter = new SortRecyclerAdapter(list, getActivity());
        rv_sort.setAdapter(mAdapter);
        rv_sort.setLayoutManager(new LinearLayoutManager(getContext()));


        dialog.setContentView(contentView);
    }
}
