/*
 * Shows a list of fixed sample wallet entries grouped under sticky date headers, with a floating
 * button that opens AddWalletActivity. onCreateView first installs the header provider through
 * addRecyclerHeader. bindData then sorts the entries from getData by id, wraps each one in a
 * WalletAdapter cell with a click toast, and adds the cells to the list. Sections are formed from
 * neighbouring entries with equal ids, which is why the sort happens before the cells are added.
 */
package com.selnoria.foodplus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.activity.AddWalletActivity;
import com.selnoria.foodplus.adapter.WalletAdapter;
import com.selnoria.foodplus.extra_model.wallet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.jaychang.srv.decoration.SimpleSectionHeaderProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyWalletFragment extends Fragment implements View.OnClickListener {
    private FloatingActionButton btnAddWallet;
    private SimpleRecyclerView rv_wallet_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_wallet,
                container, false);

        rv_wallet_list = (SimpleRecyclerView) rootView.findViewById(R.id.rv_wallet_list);
        btnAddWallet = (FloatingActionButton) rootView.findViewById(R.id.btnAddWallet);

        btnAddWallet.setOnClickListener(this);
        addRecyclerHeader();
        bindData();

        return rootView;
    }

    /**
     * Registers a provider that starts a new sticky header whenever the id changes between
     * neighbouring entries. Each header shows the date of the entry passed to
     * getSectionHeaderView.
     */
    public void addRecyclerHeader() {
        SimpleSectionHeaderProvider<wallet> simpleSectionHeaderProvider = new SimpleSectionHeaderProvider<wallet>() {
            @NonNull
            @Override
            public View getSectionHeaderView(@NonNull wallet entry, int i) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_wallet_list, null, false);
                TextView textView = view.findViewById(R.id.date);
                textView.setText(entry.getDate());
                return view;
            }

            @Override
            public boolean isSameSection(@NonNull wallet entry, @NonNull wallet nextEntry) {
                // Compares ids rather than dates, so entries share a header only when their ids
                // match.
                return entry.getId() == nextEntry.getId();
            }

            @Override
            public boolean isSticky() {
                return true;
            }
        };
        rv_wallet_list.setSectionHeader(simpleSectionHeaderProvider);
    }

    private void bindData() {
        // list { array cell }  ---> Section Key ----> { wallet }, { wallet }
        List<wallet> data = getData();
        // Sorting by id puts equal ids next to each other. Without it, the id 0 entry that follows
        // the run of id 1 entries would open a second header for id 0. The sort is stable, so
        // entries with equal ids keep the order they have in getData.
        Collections.sort(data, new Comparator<wallet>() {
            @Override
            public int compare(wallet wallet, wallet t1) {
                return wallet.getId() - t1.getId();
            }
        });
        List<WalletAdapter> cells = new ArrayList<>();
        for (wallet wallet : data) {
            // Each entry gets its own cell, and clicking a cell shows that entry's title in a
            // toast.
            WalletAdapter cell = new WalletAdapter(wallet);
            cell.setOnCellClickListener(new SimpleCell.OnCellClickListener<wallet>() {
                @Override
                public void onCellClicked(@NonNull wallet item) {
                    Toast.makeText(getActivity(), "" + item.getTitle(), Toast.LENGTH_SHORT).show();
                }
            });

            cells.add(cell);
        }

        rv_wallet_list.addCells(cells);
    }

    /**
     * Returns 15 hard-coded entries: five with id 0, four with id 1 and six with id 2. After
     * sorting, the list shows three sections.
     */
    private ArrayList<wallet> getData() {
        ArrayList<wallet> data = new ArrayList<>();
        data.add(new wallet(0, "30 July 2017", "Refer a friends", "12365498765", "150", "Debit", "bzxcmnzbxcmbxmczbmxzmnx,"));
        data.add(new wallet(0, "30 July 2017", "For login" + 0, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(0, "30 July 2017", "For login" + 0, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(0, "30 July 2017", "For login" + 0, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(1, "25 March 2018", "For login" + 1, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(1, "25 March 2018", "For login" + 1, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(1, "25 March 2018", "For login" + 1, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(0, "30 July 2017", "For login" + 0, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(1, "25 March 2018", "For login" + 1, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(2, "17 December 2018", "For login" + 2, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(2, "17 December 2018", "For login" + 2, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(2, "17 December 2018", "For login" + 2, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(2, "17 December 2018", "For login" + 2, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(2, "17 December 2018", "For login" + 2, "63542445656", "50", "Debit", "ljlerwermnx,"));
        data.add(new wallet(2, "17 December 2018", "For login" + 2, "63542445656", "50", "Debit", "ljlerwermnx,"));
        return data;
    }

    @Override
    public void onClick(View v) {
        // The fragment itself is the click listener, so the clicked view is compared with the
        // button before AddWalletActivity is started.
        if (v == btnAddWallet){
            getContext().startActivity(new Intent(getActivity(), AddWalletActivity.class));
        }
    }
}
