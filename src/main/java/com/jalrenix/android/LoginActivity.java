/*
 * Posts the login name and password as a LOGIN request through the shared NetworkManager and acts
 * on that request's callback. The button is disabled from the send until the LOGIN reply or
 * failure arrives, so only one sign-in is in flight at a time. A reply whose Status is "Success"
 * stores the trimmed name, SesId and CodeNo and opens MainActivity; any other reply shows its
 * Reason.
 */
package com.jalrenix.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalrenix.android.Network.NetworkManager;
import com.jalrenix.android.Network.NetworkManagerListener;
import com.jalrenix.android.Utils.AppPreference;
import com.jalrenix.android.Utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the member in and keeps the login name, session id and code number in
 * AppPreference for the other screens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, NetworkManagerListener {
    private EditText mLoginName, mPassword;
    private Button mLoginButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLoginName = findViewById(R.id.login_name_id);
        mPassword = findViewById(R.id.login_password_id);
        mLoginButton = findViewById(R.id.login_button_id);
        mLoginButton.setOnClickListener(this);
        // Paired with the deregistration in onDestroy, so callbacks stop once the screen is gone.
        NetworkManager.getInstance().registerListener(this);
    }

    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().deRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        JSONObject payload = new JSONObject();
        try {
            // The name is trimmed here and again when it is stored, so the stored name matches the
            // one sent; the password is sent as typed.
            payload.put("LoginName", mLoginName.getText().toString().trim());
            payload.put("Password", mPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a LOGIN reply or LOGIN failure enables the button again.
        mLoginButton.setEnabled(false);
        NetworkManager.getInstance().sendJsonObjectRequest(this, Request.Method.POST, NetworkManager.getInstance().getLoginRequest(),
                payload, NetworkManager.RequestType.LOGIN);
    }

    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        // Replies of any other request type are ignored here and leave the button as it is.
        if (requestType != NetworkManager.RequestType.LOGIN) {
            return;
        }
        mLoginButton.setEnabled(true);
        JSONObject reply;
        try {
            reply = new JSONObject(response);
        } catch (JSONException e) {
            // A body that is not a JSON object ends here, with the button already enabled again.
            Utility.showMessage(this, "please try later");
            return;
        }
        // optString gives "" when Status is absent, so a reply without it is handled as a failure.
        if ("Success".equals(reply.optString("Status"))) {
            AppPreference appPreference = new AppPreference(this);
            appPreference.setUserName(mLoginName.getText().toString().trim());
            appPreference.setUserSessionId(reply.optString("SesId"));
            appPreference.setCodeNoId(reply.optString("CodeNo"));
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the sign-in form, so Back from the home screen does not return to
            // it.
            finish();
        } else {
            Toast.makeText(this, reply.optString("Reason", "please try later!!"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        if (requestType != NetworkManager.RequestType.LOGIN) {
            return;
        }
        mLoginButton.setEnabled(true);
        // The message depends on whether Utility.isInternet reports a connection.
        if (Utility.isInternet(this)) {
            Utility.showMessage(this, "please try later");
        } else {
            Utility.showMessage(this, "No Internet Access");
        }
    }
}
