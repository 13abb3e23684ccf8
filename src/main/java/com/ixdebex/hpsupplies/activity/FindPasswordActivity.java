/*
 * Lets the user pick which kind of identifier to recover an account by (phone number, email or
 * login name) from a popup, type that identifier, and ask the server to look the account up.
 * onViewCreated binds the views and then calls initialize, which builds the popup and its adapter
 * and applies the starting type 0. Picking a popup item records the new type through
 * updateHeaderView. The next button checks the input and calls getFindPasswordMethod, which opens
 * ForgetPasswordActivity with the returned UserEntity and closes this screen. Each network
 * callback first checks isActivityDestroyed, so a reply that arrives after the screen is gone does
 * not touch the UI.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.adapter.UserSelectListAdapter;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.entity.UserEntity;
import com.ixdebex.hpsupplies.entity.UserTypeEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ActivityUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.UserSelectPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码
 *
 */

public class FindPasswordActivity extends BaseCompatActivity
{
    /**
     * Bound to R.id.edit_email, but it holds whichever identifier kind is currently selected, not
     * only an email address.
     */
    private EditText edit_user_name;
    
    TextView tv_user_type;
    
    private UserSelectPopup mUserSelectPopup;
    
    /**
     * Type code sent to the server: 0, 1 or 99, the values from getUserTypeList. It starts at 0 to
     * match the first entry, which is the only one marked selected.
     */
    private int                    mUserType  = 0;
    
    /**
     * Created in initialize after the popup listener is registered. The listener only reads it
     * when an item is clicked, so by then it is already assigned.
     */
    UserSelectListAdapter mUserSelectListAdapter;
    
    /**
     * Shows a loading dialog, then sends the type code and identifier. Both callbacks hide the
     * dialog, so it cannot stay on screen after a reply.
     */
    private void getFindPasswordMethod(int type, String name) // 账号类型、用户名、邮箱、手机
    {
        showLoadingDialog();
        UserApi.getInstance().findPassword(type, name,
                new ResponseCallback<BaseEntity<UserEntity>>()
                {
                    @Override
                    public void onErrorResponse(ResponseError error)
                    {
                        // The reply can arrive after the activity is destroyed. In that case all
                        // UI work, including hiding the dialog, is skipped.
                        if (!isActivityDestroyed())
                        {
                            hideLoadingDialog();
                            ResponseUtils.handle(error);
                        }
                    }
                    
                    @Override
                    public void onResponse(BaseEntity<UserEntity> response)
                    {
                        if (!isActivityDestroyed())
                        {
                            hideLoadingDialog();
                            // On success with null data only the dialog is hidden, so the user
                            // stays on this screen with no message.
                            if (response.isSuccess())
                            {
                                UserEntity entity = response.data;
                                if (entity != null)
                                {
                                    ActivityUtils
                                            .jumpActivity(
                                                    FindPasswordActivity.this,
                                                    ForgetPasswordActivity.newIntent(
                                                            FindPasswordActivity.this,
                                                            entity));
                                    // Finishing here means going back from the reset screen does
                                    // not return to this lookup step.
                                    finish();
                                }
                            }
                            else
                            {
                                ResponseUtils.handle(response.getCode(),
                                        response.getMessage());
                            }
                        }
                    }
                });
    }
    
    /**
     * Builds the three choices in a fixed order. Their type codes are the exact values later sent
     * as the type argument, and only the first is preselected, which keeps it consistent with the
     * initial mUserType of 0.
     */
    private List<UserTypeEntity> getUserTypeList()
    {
        List<UserTypeEntity> dataList = new ArrayList<UserTypeEntity>();
        
        UserTypeEntity enity = new UserTypeEntity();
        enity.setType(0);
        enity.setName(getString(R.string.cellphone_number));
        enity.setSelected(true);
        dataList.add(enity);
        
        enity = new UserTypeEntity();
        enity.setType(1);
        enity.setName(getString(R.string.email));
        enity.setSelected(false);
        dataList.add(enity);
        
        enity = new UserTypeEntity();
        enity.setType(99);
        enity.setName(getString(R.string.user_login_name));
        enity.setSelected(false);
        dataList.add(enity);
        
        return dataList;
    }
    
    /**
     * Uses edit_user_name through updateHeaderView, so it must run after onViewCreated has bound
     * the views.
     */
    private void initialize()
    {
        edit_user_name.requestFocus();
        updateHeaderView(mUserType);
        mUserSelectPopup = new UserSelectPopup(this);
        mUserSelectPopup
                .setOnMenuItemClickListener(new UserSelectPopup.OnMenuItemClickListener()
                {
                    
                    @Override
                    public void onItemClick(int which, UserTypeEntity item)
                    {
                        // Matches the clicked item by reference identity (==), so the popup must
                        // pass back the same instance held in the adapter's list. Every other
                        // entry is cleared, which leaves exactly one selected.
                        for (UserTypeEntity entity : mUserSelectListAdapter
                                .getDataList())
                        {
                            if (entity == item)
                            {
                                entity.setSelected(true);
                                
                                // Updates both the hint and mUserType, and also shows the chosen
                                // label in tv_user_type.
                                updateHeaderView(entity.getType());
                                tv_user_type.setText(entity.getName());
                            }
                            else
                            {
                                entity.setSelected(false);
                            }
                        }
                        // Redraws the popup list so the new selection marks are shown.
                        mUserSelectListAdapter.notifyDataSetChanged();
                    }
                });
        
        mUserSelectListAdapter = new UserSelectListAdapter(this);
        mUserSelectListAdapter.add(getUserTypeList());
        mUserSelectPopup.setAdapter(mUserSelectListAdapter);
    }
    
    /**
     * 根据账号类型设置输入框提示并记录当前类型
     * 
     * @param type
     */
    final void updateHeaderView(int type)
    {
        // Types 0 and 1 share one hint and 99 has its own. Any other value leaves the hint
        // unchanged but is still stored in mUserType below.
        if (type == 0 || 1 == type)
        {
            edit_user_name.setHint(R.string.name_hint);
        }
        else if (99 == type)
        {
            edit_user_name.setHint(R.string.user_name_hint);
        }
        
        mUserType = type;
    }
    
    @Override
    public void onTitleCreated(TitleBar titleBar)
    {
        titleBar.setText(R.string.password_find_title);
    }
    
    @Override
    public void onViewClick(View view)
    {
        super.onViewClick(view);
        switch (view.getId())
        {
            case R.id.tv_user_type:
            {
                // Opens the popup anchored to the tapped type label.
                mUserSelectPopup.show(view);
                break;
            }
            case R.id.btn_next:
            {
                if (mUserType < 0)
                {
                    ToastUtils.showShort(BaseApp.getContext(),
                            R.string.user_login_type);
                    
                    break;
                }
                
                // Trimming makes input made only of whitespace count as empty for the check below.
                String userName = edit_user_name.getText().toString().trim();
                
                if (TextUtils.isEmpty(userName))
                {
                    // The empty-input message depends on the type: 99 shows the login-name hint,
                    // while 0 and 1 share the general message.
                    if (mUserType == 99)
                    {
                        ToastUtils.showShort(BaseApp.getContext(),
                                R.string.user_name_hint);
                    }
                    else
                    {
                        ToastUtils.showShort(BaseApp.getContext(),
                                R.string.input_user_name_hint);
                    }
                    
                    break;
                }
                
                // Reached only when the input is non-empty. The lookup uses whatever type was last
                // recorded, which is 0 if the user never opened the popup.
                getFindPasswordMethod(mUserType, userName);
                
                break;
            }
        }
    }
    
    @Override
    public void onViewCreated(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_password_find);
        
        tv_user_type = (TextView) findViewById(R.id.tv_user_type);
        
        // The identifier field is bound to the view whose id is edit_email.
        edit_user_name = (EditText) findViewById(R.id.edit_email);
        
        Button btn_next = (Button) findViewById(R.id.btn_next);
        
        tv_user_type.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        
        // Runs last because it needs the bound views and the click listeners are already in place.
        initialize();
    }
}
