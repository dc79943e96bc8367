/*
 * Shows the stones passed in the launching intent under the "Result" key as a horizontally
 * scrolling list, one adapter item per stone, so they can be compared side by side. onCreate reads
 * the extra, then sets up the toolbar and the recycler view. Only after initView has found that
 * view does it attach the adapter, which is created only when the list has at least one entry. The
 * custom back icon and the toolbar home arrow both go through onBackPressed.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Adapter.CompareStoneAdapter;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;
import java.util.List;

public class CompareStoneActivity extends AppCompatActivity {

    /**
     * Filled once from the intent extra in onCreate; it stays null if reading or casting the extra
     * throws.
     */
    private List<Search_Parameter_Model> Arr_Result_List;
    private RecyclerView Rcv_CompareStoneList;
    private CompareStoneAdapter compareStoneAdapter;

    @SuppressLint("RestrictedApi")
    private void ActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView mTitle = findViewById(R.id.txtActionBarTitle);
        mTitle.setText(getResources().getString(R.string.Compare_Stone));

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);

        // The built-in title is turned off so that only the custom title text view shows in the
        // toolbar. The home-as-up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompareStoneActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_stone);

        try {
            // The extra is read as a Serializable and cast to ArrayList, so the sender has to put
            // an ArrayList under "Result".
            Arr_Result_List = (ArrayList<Search_Parameter_Model>) getIntent().getSerializableExtra("Result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBar();
        initView();

        // With an empty list no adapter is set, and the recycler view stays blank.
        if (Arr_Result_List.size() > 0) {
            compareStoneAdapter = new CompareStoneAdapter(this, Arr_Result_List);
            Rcv_CompareStoneList.setAdapter(compareStoneAdapter);
        }
    }

    private void initView() {
        Rcv_CompareStoneList = findViewById(R.id.Rcv_CompareStoneList);
        // A horizontal, non-reversed layout places the stones in columns from left to right.
        Rcv_CompareStoneList.setLayoutManager(new LinearLayoutManager(CompareStoneActivity.this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
