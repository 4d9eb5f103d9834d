/*
 * Lists the areas handed in through the areaList intent extra in a vertical RecyclerView under a
 * "Select Your Area" title, with the back icon hidden; whatever a row tap does is up to
 * AreaSelectionRecyclerAdapter.
 */
package com.selnoria.foodplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoria.foodplus.R;
import com.selnoria.foodplus.adapter.AreaSelectionRecyclerAdapter;
import com.selnoria.foodplus.model.new_get_city_model.AreaItem;

import java.util.List;

public class AreaActivity extends AppCompatActivity {
    private Activity mContext = this;
    private RecyclerView rv_area;
    private TextView eshop;
    private List<AreaItem> list;
    private AreaSelectionRecyclerAdapter mAdapter;
    private ImageView img_start;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        // Unchecked cast: the sender must put a serializable List of AreaItem under "areaList",
        // and this same list object is handed to the adapter.
        list = (List<AreaItem>) getIntent().getSerializableExtra("areaList");
        rv_area = findViewById(R.id.rv_area);
        img_start = findViewById(R.id.img_start);
        eshop = findViewById(R.id.eshop);
        eshop.setText("Select Your Area");
        // The back icon is hidden, so the toolbar shows no back arrow on this screen.
        img_start.setVisibility(View.GONE);
        mAdapter = new AreaSelectionRecyclerAdapter(mContext, list);
        rv_area.setAdapter(mAdapter);
        rv_area.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
