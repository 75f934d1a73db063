/*
 * Gives the points tests a payment gateway and a signed-in user. Before each test it starts a
 * PaymentGateway, publishes its URL in the "gateway.url" system property and signs in, keeping the
 * user whose wallet the tests check. After each test it stops the gateway. send builds a body the
 * way the app does, signs it and runs it synchronously, so tests can seed backend data without
 * using screens.
 */
package com.dp777.dp777app.points;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import backend.Accounts;

import com.dp777.dp777app.BackendTestBase;
import com.dp777.dp777app.utils.RequestSigner;
import com.google.gson.JsonObject;

import gateway.PaymentGateway;
import network.ApiClient;
import prefs.PrefsHelper;
import requests.RequestUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import retrofit2.Call;

/** Signs in a user and starts the payment gateways' stand-in beside the backend's. */
abstract class PointsTestBase extends BackendTestBase {
    protected final Context app = RuntimeEnvironment.getApplication();
    protected PaymentGateway gateway;
    protected Accounts.User user;

    @Before
    public void startGateway() throws IOException {
        gateway = PaymentGateway.start(0);
        // The property is set before signIn and before any screen opens, so everything in the test
        // sees this run's gateway.
        System.setProperty("gateway.url", gateway.url());
        user = signIn();
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** One backend call of the app's service. */
    protected interface Request {
        Call<JsonObject> call(ApiClient client, String ts, String sig, JsonObject body);
    }

    /** Sends a request with the session and the given fields ({key, value, ...}), as the app does. */
    protected JsonObject send(Request request, String... fields) throws IOException {
        // appKey and uniqueToken are read from prefs at send time, so send works only after signIn
        // has run in startGateway.
        JsonObject body = RequestUtils.paramsOf("env_type", "Prod");
        body.addProperty("app_key", PrefsHelper.getPref(app, "appKey"));
        body.addProperty("unique_token", PrefsHelper.getPref(app, "uniqueToken"));
        // Fields come in key, value pairs; an odd count reaches past the array end at fields[i +
        // 1] and throws.
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        // The signature covers body.toString() as it stands, so every field is added before
        // signing.
        String ts = RequestUtils.timestamp(1000L);
        // execute() runs the call on the test thread, and body() is the parsed JSON reply.
        return request.call(ApiClient.getInstance(app), ts, RequestSigner.sign(ts, body.toString()), body).execute().body();
    }

    protected JsonObject saveBankDetails() throws IOException {
        return send((client, ts, sig, body) -> client.api.addBankDetail(ts, sig, body),
                "bank_name", "State Bank", "branch_address", "MG Road", "ac_holder_name", "Test User",
                "ac_number", "123456789", "ifsc_code", "SBIN0000001");
    }

    /** The message of the alert shown last. */
    protected static String lastAlert() {
        // Null until any alert has shown, which is why callers write "text".equals(lastAlert()).
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }
}
