/*
 * Shows the signed-in user's saved delivery addresses in a vertical list and lets the user add,
 * edit or pick one. The list is fetched from the server in onCreate and again in every onRestart,
 * so changes made in the add and edit screens show once the user comes back. Tapping a row's edit
 * icon opens the edit screen for that address. Tapping the row itself returns the address to the
 * caller only when the activity was started with the fromMallOrder extra set to true. A missing or
 * empty list hides the RecyclerView and shows the empty-state layout instead.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址管理
 */

public class AddressManagerActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnAddAddress)
    Button btnAddAddress;
    @BindView(R.id.llBottomLayout)
    LinearLayout llBottomLayout;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AddressManagerRecyclerAdapter addressAdapter;
    /**
     * Replaced on every successful load, and the adapter callbacks read positions from this field,
     * so it must stay the list that the current adapter shows.
     */
    private List<GoodAddress> addressList;

    /**
     * Read once in onCreate; loadAddresses reads its user id, so it must be set before the first
     * load.
     */
    private UserBean user;
    /**
     * Set from the "fromMallOrder" intent extra. When true, selecting a row finishes with that
     * address as the result; when false, selecting a row does nothing.
     */
    private boolean fromMallOrder = false;//商城订单页 直接跳过来的

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind( this );

        // The user and the layout manager are set up before loadAddresses, because the request
        // needs the user id and the success callback attaches an adapter to the RecyclerView.
        user = AppDatabase.getUser(AddressManagerActivity.this);
        fromMallOrder = getIntent().getBooleanExtra("fromMallOrder",false );
        initRecyclerView();

        loadAddresses();
        initListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd( AddressManagerActivity.this ,"AddressManagerActivity" );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is not called on first launch, so reloading here avoids a double request after
        // onCreate. It still refreshes the list after AddAddressActivity or EditAddressActivity
        // finishes and this screen comes back.
        loadAddresses();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart( AddressManagerActivity.this ,"AddressManagerActivity" );
    }

    private void loadAddresses(){

        Map<String,String> params = new HashMap <>(  );
        params.put( "userId",user.getUserId() );

        // Sends the user id as the only query parameter. Failures only show a toast and leave the
        // current list and visibility as they were.
        new ApiClient( AddressManagerActivity.this ).get2( params, ApiUrls.ADDRESS_LIST, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast( AddressManagerActivity.this,error );

            }

            @Override
            public void onSuccess(String resultBody) {
                // Gson returns null for an empty body, and in that case nothing on screen changes.
                Result result = new Gson().fromJson(resultBody, Result.class);
                if(result != null) {
                    if(result.getStatus() == 200) {
                        //解析
                        addressList = new Gson().fromJson(new Gson().toJson(result.getData()),new TypeToken <List <GoodAddress>>(){}.getType());
                        // A null list and an empty list are handled the same way, both falling
                        // through to the empty-state layout.
                        if(addressList!=null && !addressList.isEmpty()){

                            // A new adapter is built on each load instead of updating the old one.
                            // Its callbacks look up addressList at the tapped position.
                            addressAdapter = new AddressManagerRecyclerAdapter(AddressManagerActivity.this,addressList, new AddressManagerRecyclerAdapter.OnAddressActionListener() {
                                @Override
                                public void onEditClicked(int position) {//编辑
                                    Intent intent = new Intent(AddressManagerActivity.this,EditAddressActivity.class);
                                    // The cast means GoodAddress must be Serializable, or the cast
                                    // fails at runtime.
                                    intent.putExtra("goodAddress",(Serializable)addressList.get(position) );
                                    startActivity( intent );
                                }

                                @Override
                                public void onAddressSelected(int position) {//选择地址

                                    // Outside the order flow, a row tap has no effect; only the
                                    // edit icon does anything.
                                    if(fromMallOrder==true){//回传数据
                                        Intent intent = new Intent();
                                        intent.putExtra( "goodAddress", (Serializable)addressList.get(position));
                                        // The caller receives RESULT_OK with the chosen address
                                        // under the "goodAddress" key.
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }

                                }
                            });

                            recyclerView.setAdapter(addressAdapter);
                            rlEmptyLayout.setVisibility( View.GONE );
                            recyclerView.setVisibility( View.VISIBLE );
                        }else{
                            rlEmptyLayout.setVisibility( View.VISIBLE );
                            recyclerView.setVisibility( View.GONE );
                        }

                    } else{
                        // A status other than 200 shows the server's error message and keeps the
                        // current views as they are.
                        CommonDialogs.showMessageToast( AddressManagerActivity.this,result.getErrorMessage() );

                    }
                }
            }
        } );



    }

    private void initRecyclerView(){

        // 15dp is converted to pixels for the side insets and 10dp for the top inset of every row.
        recyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(15f), DensityUtils.dpToPx(10f)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    private void initListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new address is not passed back from AddAddressActivity; it appears through the reload
        // in onRestart.
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent( AddressManagerActivity.this,AddAddressActivity.class );
                startActivity( intent );
            }
        });
    }

    /**
     * Gives each row left and right insets of horizontalSpace and a top inset of verticalSpace.
     * With the values above, every row sits 15dp in from both sides, and adjacent rows are 10dp
     * apart.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration{
        private int horizontalSpace;
        private int verticalSpace;

        public RecyclerItemDecoration(int horizontalSpace, int verticalSpace) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = horizontalSpace;
            outRect.right = horizontalSpace;
            outRect.top = verticalSpace;
            // With no bottom inset, the gap between two rows is only the next row's top inset, so
            // the gap is not doubled.
            outRect.bottom = 0;
        }
    }

}
