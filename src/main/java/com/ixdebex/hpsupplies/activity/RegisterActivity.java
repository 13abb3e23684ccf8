/*
 * Collects registration details, lets the user pick one of five account types from a popup, and
 * submits them through UserApi. The chosen type lives in mUserType, which updateHeaderView sets
 * while showing or hiding the fields that type needs. The submit handler reads mUserType to decide
 * which checks run and what name is sent. Validation stops at the first failing field with a toast
 * and focus on that field. Only when every check passes is the request sent; a successful reply
 * shows a toast and closes the screen.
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
import com.ixdebex.hpsupplies.entity.UserTypeEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.StringUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;
import com.ixdebex.hpsupplies.widget.UserSelectPopup;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseCompatActivity {

    TextView tv_user_type;
    UserSelectListAdapter mUserSelectListAdapter;
    private UserSelectPopup mUserSelectPopup;

    private EditText edit_user_name;
    private EditText edit_dealer_id;
    private EditText edit_company_name;
    private EditText edit_email;
    private EditText edit_password;
    private EditText edit_confirm_password;
    private EditText edit_mobile;
    private EditText edit_sale_name;
    private EditText edit_sale_email;

    /**
     * Starts at 0, the end-user type, which matches the entry marked selected in getUserTypeList;
     * it is changed only through updateHeaderView.
     */
    private int mUserType = 0;

    /**
     * Builds the popup entries in display order. The type codes are not consecutive (0, 1, 2, 7,
     * 6), and only the first entry starts selected.
     */
    private List<UserTypeEntity> getUserTypeList() {
        List<UserTypeEntity> userTypeList = new ArrayList<UserTypeEntity>();

        UserTypeEntity userTypeEntity = new UserTypeEntity();
        userTypeEntity.setType(0);
        userTypeEntity.setName(getString(R.string.title_end_user));
        userTypeEntity.setSelected(true);
        userTypeList.add(userTypeEntity);

        userTypeEntity = new UserTypeEntity();
        userTypeEntity.setType(1);
        userTypeEntity.setName(getString(R.string.title_hp_reseller));
        userTypeEntity.setSelected(false);
        userTypeList.add(userTypeEntity);

        userTypeEntity = new UserTypeEntity();
        userTypeEntity.setType(2);
        userTypeEntity.setName(getString(R.string.title_channel_partner));
        userTypeEntity.setSelected(false);
        userTypeList.add(userTypeEntity);

        userTypeEntity = new UserTypeEntity();
        userTypeEntity.setType(7);
        userTypeEntity.setName(getString(R.string.title_hp_assurance_service));
        userTypeEntity.setSelected(false);
        userTypeList.add(userTypeEntity);

        userTypeEntity = new UserTypeEntity();
        userTypeEntity.setType(6);
        userTypeEntity.setName(getString(R.string.title_pro));
        userTypeEntity.setSelected(false);
        userTypeList.add(userTypeEntity);

        return userTypeList;
    }

    private void initialize() {
        // Applies the default type's field layout before the popup exists, so the form matches the
        // initial selection from the start.
        updateHeaderView(mUserType);

        mUserSelectPopup = new UserSelectPopup(this);
        // The listener reads mUserSelectListAdapter, which is assigned just below; this works
        // because item clicks can only arrive after initialize returns.
        mUserSelectPopup.setOnMenuItemClickListener(new UserSelectPopup.OnMenuItemClickListener() {

            @Override
            public void onItemClick(int position, UserTypeEntity item) {
                List<UserTypeEntity> userTypeList = mUserSelectListAdapter.getDataList();
                for (UserTypeEntity userTypeEntity : userTypeList) {
                    // Matches by reference, so item must be one of the adapter's own objects. The
                    // match becomes selected and drives the form layout and the label text, and
                    // every other entry is cleared.
                    if (userTypeEntity == item) {
                        userTypeEntity.setSelected(true);
                        updateHeaderView(userTypeEntity.getType());
                        tv_user_type.setText(userTypeEntity.getName());
                    } else {
                        userTypeEntity.setSelected(false);
                    }
                }
                // Redraws the popup so the new selection marks show.
                mUserSelectListAdapter.notifyDataSetChanged();
            }
        });
        mUserSelectListAdapter = new UserSelectListAdapter(RegisterActivity.this);
        mUserSelectListAdapter.add(getUserTypeList());
        mUserSelectPopup.setAdapter(mUserSelectListAdapter);
    }

    /**
     * @param userType    用户类型
     * @param dealerId    经销商ID
     * @param userName    用户名
     * @param email       邮箱
     * @param password    密码
     * @param mobile      联系电话
     * @param companyName 企业名称
     * @param saleName    销售姓名
     * @param saleEmail   销售邮箱
     */
    private void register(int userType, String dealerId, String userName, String email, String password, String mobile, String companyName, String saleName, String saleEmail) {
        // The dialog stays up until one of the callbacks runs. Both callbacks hide it only if the
        // activity is still alive.
        showLoadingDialog(getString(R.string.text_registering));
        UserApi.getInstance().register(userType, dealerId, userName, email, password, mobile, companyName, saleName, saleEmail,
                new ResponseCallback<BaseEntity>() {

                    @Override
                    public void onErrorResponse(ResponseError error) {
                        if (!isActivityDestroyed()) {
                            hideLoadingDialog();
                            ResponseUtils.handle(error);
                        }
                    }

                    @Override
                    public void onResponse(BaseEntity response) {
                        if (!isActivityDestroyed()) {
                            hideLoadingDialog();
                            if (response.isSuccess()) {
                                // The toast uses the application context because the activity
                                // finishes on the next line.
                                ToastUtils.showShort(BaseApp.getContext(), R.string.msg_apply_has_been_submitted_prompt);
                                finish();
                            } else {
                                ResponseUtils.handle(response.getCode(), response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Types 0 and 1 show only the name field. Types 2 and 7 hide it and show dealer id, company
     * and sales fields instead. Type 6 shows the name field with a different email hint. Any other
     * value changes no views but is still stored in mUserType.
     */
    final void updateHeaderView(int userType) {
        if (1 == userType || userType == 0) {
            edit_user_name.setVisibility(View.VISIBLE);
            edit_dealer_id.setVisibility(View.GONE);
            edit_company_name.setVisibility(View.GONE);
            edit_sale_name.setVisibility(View.GONE);
            edit_sale_email.setVisibility(View.GONE);

            edit_email.setHint(R.string.hint_email);
            edit_user_name.requestFocus();
        } else if (2 == userType) {

            edit_user_name.setVisibility(View.GONE);
            edit_dealer_id.setVisibility(View.VISIBLE);
            edit_company_name.setVisibility(View.VISIBLE);
            edit_sale_name.setVisibility(View.VISIBLE);
            edit_sale_email.setVisibility(View.VISIBLE);

            edit_email.setHint(R.string.hint_email);
            edit_dealer_id.requestFocus();
        } else if (7 == userType) {

            edit_user_name.setVisibility(View.GONE);
            edit_dealer_id.setVisibility(View.VISIBLE);
            edit_company_name.setVisibility(View.VISIBLE);
            edit_sale_name.setVisibility(View.VISIBLE);
            edit_sale_email.setVisibility(View.VISIBLE);

            edit_email.setHint(R.string.hint_email);
            edit_dealer_id.requestFocus();
        } else if (6 == userType) {
            edit_user_name.setVisibility(View.VISIBLE);
            edit_dealer_id.setVisibility(View.GONE);
            edit_company_name.setVisibility(View.GONE);
            edit_sale_name.setVisibility(View.GONE);
            edit_sale_email.setVisibility(View.GONE);

            edit_email.setHint(R.string.hint_simple_email);
            edit_user_name.requestFocus();
        }
        mUserType = userType;
    }

    @Override
    public void onTitleCreated(TitleBar titleBar) {
        titleBar.setText(R.string.text_register);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_user_type:
                mUserSelectPopup.show(v);
                break;
            case R.id.btn_submit: {

                // Type 0 (end user) is a real choice and the initial one; only a negative type means none was chosen.
                if (mUserType < 0) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_please_select_user_type_prompt);
                    return;
                }
                String userName = edit_user_name.getText().toString().trim();
                String dealerId = edit_dealer_id.getText().toString().trim();
                String companyName = edit_company_name.getText().toString().trim();
                String email = edit_email.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                String confirmPassword = edit_confirm_password.getText().toString().trim();
                String mobile = edit_mobile.getText().toString().trim();
                String saleName = edit_sale_name.getText().toString().trim();
                String saleEmail = edit_sale_email.getText().toString().trim();

                if (2 == mUserType || 7 == mUserType) { // 校验过程不一样几的处理
                    if (TextUtils.isEmpty(dealerId)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.msg_partner_can_not_be_empty_prompt);
                        edit_dealer_id.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(companyName)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.msg_company_can_not_be_empty_prompt);
                        edit_company_name.requestFocus();
                        return;
                    }
                    // These types have no visible name field, so the dealer id is sent as the user
                    // name, and it is the dealer id that the length limit below checks.
                    userName = dealerId;
                } else {
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.msg_name_can_not_be_empty_prompt);
                        edit_user_name.requestFocus();
                        return;
                    }
                }
                // The limit applies to StringUtils.getCharLength, not String.length. Focus returns
                // to whichever field supplied the name.
                if (StringUtils.getCharLength(userName) > 30) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.length_can_not_more_than_30_prompt);
                    (2 == mUserType || 7 == mUserType ? edit_dealer_id : edit_user_name).requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_email_can_not_be_empty_prompt);
                    edit_email.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_password_can_not_be_empty_prompt);
                    edit_password.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_confirm_password_can_not_be_empty_prompt);
                    edit_confirm_password.requestFocus();
                    return;
                }
                // Both values are trimmed first, so leading or trailing spaces do not cause a
                // mismatch.
                if (!confirmPassword.equals(password)) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_confirm_password_not_equals_prompt);
                    edit_confirm_password.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_mobile_can_not_be_empty_prompt);
                    edit_mobile.requestFocus();
                    return;
                }
                // An empty mobile number gets its own message before the format check runs.
                if (!StringUtils.isMobile(mobile)) {
                    ToastUtils.showShort(BaseApp.getContext(), R.string.msg_mobile_not_correct_prompt);
                    edit_mobile.requestFocus();
                    return;
                }
                // Sales contact fields are required only for types 2 and 7, the same types that
                // show them.
                if (2 == mUserType || 7 == mUserType) { // 校验过程不一样几的处理
                    if (TextUtils.isEmpty(saleName)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.msg_sale_name_can_not_be_empty_prompt);
                        edit_sale_name.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(saleEmail)) {
                        ToastUtils.showShort(BaseApp.getContext(), R.string.msg_sale_email_can_not_be_empty_prompt);
                        edit_sale_email.requestFocus();
                        return;
                    }
                }
                // Every field is passed whatever the type, including fields hidden for the current
                // type, which still hold whatever was typed into them.
                register(mUserType, dealerId, userName, email, password, mobile, companyName, saleName, saleEmail);
            }

            break;
            // The back button closes the screen without asking for confirmation.
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);

        tv_user_type = (TextView) findViewById(R.id.tv_user_type);
        edit_user_name = (EditText) findViewById(R.id.edit_user_name);
        edit_dealer_id = (EditText) findViewById(R.id.edit_dealer_id);
        edit_company_name = (EditText) findViewById(R.id.edit_company_name);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_password);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_sale_name = (EditText) findViewById(R.id.edit_sale_name);
        edit_sale_email = (EditText) findViewById(R.id.edit_sale_email);

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        Button btn_back = (Button) findViewById(R.id.btn_back);

        // The activity is the click listener; clicks arrive in onViewClick.
        tv_user_type.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // initialize calls updateHeaderView, so every EditText lookup above must happen first.
        initialize();
    }
}
