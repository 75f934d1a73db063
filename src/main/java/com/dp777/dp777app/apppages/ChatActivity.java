/*
 * Shows the message thread of one support ticket. onCreate reads the ticket id from the intent and
 * sends a signed request for that ticket's chat, handing the reply to a TicketsCallback built with
 * this activity and code 0. It then binds a BidAdapter of type 1 to the messages list. onResume
 * posts a SplashRunnable with code 28 to run 15 seconds later, and onPause removes it, so nothing
 * stays scheduled while the activity is paused. Taps on back and send go to ChatClickListener with
 * codes 0 and 1.
 */
package com.dp777.dp777app.apppages;

import com.google.gson.JsonObject;
import tasks.SplashRunnable;

import app.handlers.BidAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp777.dp777app.R;
import com.dp777.dp777app.utils.BaseActivity;
import com.dp777.dp777app.utils.RequestSigner;

import java.util.ArrayList;

import network.ApiClient;

import prefs.PrefsHelper;

import requests.RequestUtils;

import support.ChatClickListener;
import support.EmptyTextWatcher;
import support.TicketsCallback;


public class ChatActivity extends BaseActivity  {

    public ImageView backButton,sendButton;
    public EditText messageInput;
    public RecyclerView messageList;
    public BidAdapter messageAdapter;
    /**
     * The adapter's items field is set to this same list object, so whatever is added here is what
     * the RecyclerView reads.
     */
    public final ArrayList messages=new ArrayList<>();
    public final Handler handler = new Handler();
    public SplashRunnable refreshTask;
    /**
     * Milliseconds for Handler.postDelayed: 15000 ms is 15 seconds from onResume to the run of
     * refreshTask.
     */
    public final int delay = 15000;
/**
 * Set from the intent extra in onCreate before fetchTickets reads it. If the extra is absent it is
 * null, and Gson's addProperty then stores a JSON null for ticket_id.
 */
public String ticketId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chat);
         backButton=findViewById(R.id.backbt);
         messageList=findViewById(R.id.message_list);
         sendButton=findViewById(R.id.sendmessbt);
         messageInput=findViewById(R.id.messagEditText);
        ticketId=getIntent().getStringExtra("ticketId");

        backButton.setOnClickListener(new ChatClickListener(this,0));


        // The request is asynchronous, so its reply is handled only after onCreate returns. By
        // then the adapter below is already attached to messages, even though the call is made
        // before the adapter exists.
        fetchTickets();
        messageAdapter=new BidAdapter(1);
        messageAdapter.inflater=LayoutInflater.from(this);
        messageAdapter.items=messages;
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(messageAdapter);
        messageInput.addTextChangedListener(new EmptyTextWatcher());
        sendButton.setOnClickListener(new ChatClickListener(this,1));



    }
@Override
    public final void onPause() {
        // removeCallbacks matches by identity, so it must get the same instance that the last
        // onResume posted. Without this line the task would still run after the screen is paused.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Create a new refresh task
        refreshTask = new SplashRunnable(28,this);
        // Start the delayed execution
        handler.postDelayed(refreshTask, delay);
        super.onResume();
    }
    /**
     * The body holds env_type, the saved app key and unique token (empty strings when unset) and
     * ticket_id. Its JSON text is signed together with a timestamp, and the same JsonObject is
     * then sent. Any new property must be added before toString, or the signature will not cover
     * it.
     */
    public final void fetchTickets() {

        JsonObject requestParams = RequestUtils.paramsOf("env_type", "Prod");
        requestParams.addProperty("app_key", PrefsHelper.getPrefs(this).getString("appKey", ""));
        requestParams.addProperty("unique_token", PrefsHelper.getPrefs(this).getString("uniqueToken", ""));

        requestParams.addProperty("ticket_id", ticketId);


        String postData = requestParams.toString();
        String timestamp = RequestUtils.timestamp(1000L);
        String signature = RequestSigner.sign(timestamp, postData);
        ApiClient.getInstance(this).api.getTicketChat(timestamp, signature, requestParams)
                .enqueue(new TicketsCallback(this,0));

    }
    }
