/*
 * Collects a phone number and feedback text, checks that both are non-empty after trimming, and
 * sends them through UserApi.sendFeedback. A successful reply shows a toast and closes the screen.
 * A server-side failure or a network error is passed to ResponseUtils, and in either case only
 * while the activity is still alive.
 */
package com.ixdebex.hpsupplies.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixdebex.hpsupplies.R;
import com.ixdebex.hpsupplies.api.UserApi;
import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.base.BaseCompatActivity;
import com.ixdebex.hpsupplies.entity.BaseEntity;
import com.ixdebex.hpsupplies.net.ResponseCallback;
import com.ixdebex.hpsupplies.net.ResponseError;
import com.ixdebex.hpsupplies.net.ResponseUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;
import com.ixdebex.hpsupplies.widget.TitleBar;

/**
 * 意见反馈
 *
 */
public class IdeaFeedbackActivity extends BaseCompatActivity
{
	private EditText edit_mobile;
	
	private EditText edit_idea_feedback;
	
	/**
	 * Shows a loading dialog before sending. Each callback hides it, but only when the activity
	 * has not been destroyed.
	 */
	private void sendIdeaFeedback(String phone, String content)
	{
	    showLoadingDialog();
		UserApi.getInstance().sendFeedback(phone, content,
		        new ResponseCallback<BaseEntity>() {
                    
                    @Override
                    public void onErrorResponse(ResponseError error) {
                        // A reply can arrive after the screen is gone, so all UI work is skipped
                        // in that case.
                        if (!isActivityDestroyed())
                        {
                            IdeaFeedbackActivity.this.hideLoadingDialog();
                            ResponseUtils.handle(error);
                        }
                    }
                    
                    @Override
                    public void onResponse(BaseEntity response) {
                        if (!isActivityDestroyed())
                        {
                            hideLoadingDialog();
                            
                            // On success the screen closes. On failure it stays open with the
                            // typed text, so the user can resend.
                            if(response.isSuccess())
                            {
                                ToastUtils.showShort(BaseApp.getContext(),
                                        R.string.sent_success);
                                
                                finish();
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
	
	@Override
    public void onTitleCreated(TitleBar titleBar)
    {
        titleBar.setText(R.string.idea_feedback_title);
    }
    
	@Override
    public void onViewClick(View view)
	{
	    super.onViewClick(view);
	    switch (view.getId())
		{
		    // The submit button uses the id btn_next, matching the lookup in onViewCreated.
		    case R.id.btn_next:
			{
			    String phone = edit_mobile.getText().toString().trim();
			
			    String content = edit_idea_feedback.getText()
			            .toString().trim();
				
				// The phone number is checked before the content, and only for being non-empty;
				// its format is not checked.
				if(TextUtils.isEmpty(phone))
				{
				    edit_mobile.requestFocus();
					ToastUtils.showShort(BaseApp.getContext(),
                            R.string.idea_feedback_mobile);

					break;
				}
				
				if(TextUtils.isEmpty(content))
				{
				    edit_idea_feedback.requestFocus();
					ToastUtils.showShort(BaseApp.getContext(),
                            R.string.idea_feedback);
					
					break;
				}
				
				// Reached only when both fields are non-empty after trimming.
				sendIdeaFeedback(phone, content);
				
				break;
			}
		}
	}
	
	@Override
    public void onViewCreated(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_idea_feedback);
        
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
		
		edit_idea_feedback = (EditText) findViewById(R.id.edit_idea_feedback);
		
		// Bound through R.id.btn_next, the same id that onViewClick matches.
		Button btn_submit = (Button) findViewById(R.id.btn_next);
		
		btn_submit.setOnClickListener(this);
    }
}
