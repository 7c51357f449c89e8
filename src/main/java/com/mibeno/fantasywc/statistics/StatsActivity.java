/*
 * Builds a statistics screen inside the sliding-menu content frame, then fetches one statistics
 * payload and fills three stat cards and two transfer lists from it. onCreate inflates the layout,
 * binds views, applies fonts and translated labels, creates the loading dialog, and only then
 * starts the request. The request runs on an io thread, and its result is parsed and applied on
 * the main thread. Each section with data is shown and adds one tag to trackingAssetList, which is
 * joined and sent to analytics once per response; sections without data are hidden. The
 * subscription is disposed in onDestroy.
 */
package com.mibeno.fantasywc.statistics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.SlidingMenu.CustomSlidingMenuActivity;
import com.mibeno.fantasywc.Utility.CommonUtils;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.AppAnalyticsAdobeViewEvents;
import com.mibeno.fantasywc.common.CacheBurster;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.connectivity.RConnectivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class StatsActivity extends CustomSlidingMenuActivity {
   View container;
   Context context;
   ProgressDialog dialog;
   MyTransMap transMap;

   //HeaderBar
   RelativeLayout rel_menuBtn;
   ImageView img_menuBtn;
   TextView tv_headertxt;
   RelativeLayout rly_noti;
   ImageView img_masscot;
   RelativeLayout rlychat,rlyfixt;

   TextView txt_transfer_in_title,txt_transfer_in_player,txt_transfer_in_position,txt_transfer_in_tir;
   TextView txt_transfer_out_title,txt_transfer_out_player,txt_transfer_out_position,txt_transfer_out_tir;
   RecyclerView rv_transfer_in_list,rv_transfer_out_list;
   CustomStatsCardView most_picked_captains,highest_scored_players,most_valuable_players;
   LinearLayout lly_transfer_in,lly_transfer_in_share,lly_transfer_out,lly_transfer_out_share;
   ImageView img_transfer_in_share,img_transfer_out_share;

   TextView txt_view_player_stats;

   StatsTransferInOutAdapter transferredInAdapter,transferredOutAdapter;

   /**
    * Holds one tag per section that received data; it is created in onCreate before the request
    * starts, so onNext can always append to it.
    */
   ArrayList<String> trackingAssetList;

   /**
    * Kept so onDestroy can dispose the subscription and stop a late response from touching views
    * of a destroyed activity.
    */
   private DisposableObserver<String> statsObserver;

   String mostPickedCaptains ="Most picked captain";
   String highestScoredPlayer ="Highest scored players";
   String mostValuablePlayer ="Most valuable players";
   String transferredIn ="Transferred In";
   String transferredOut ="Transferred Out";
   String player ="Player";
   String position ="Position";
   String tir ="TIR";
   String viewPlayerStats ="View player stats";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Gives the Adobe Mobile SDK the application context before this screen makes any tracking
      // call.
      Config.setContext(this.getApplicationContext());
      FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_container);         // Framelayout to set as ContentView of SlidingMenu
      LayoutInflater inflater = LayoutInflater.from(this);
      // With attachToRoot true, inflate returns the root frame itself, so container is the whole
      // content frame and the later findViewById calls search the header bar as well as the stats
      // layout.
      container = inflater.inflate(R.layout.activity_stats, contentFrameLayout, true);
      // Window.setStatusBarColor exists only from API 21, so older devices keep their default
      // status bar.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.league_black));
      }
      context=this;
      transMap =(MyTransMap) TranslationsParser.getSingelton().getTranslations();
      // The dialog stays up until onNext handles a non-null payload or onError runs; both paths
      // call HideLoadingDialog.
      dialog = CommonUtils.showLoadingDialog(context);
      trackingAssetList = new ArrayList<>();
      // init must run first because setTypeface, setTranslations and the response handler all use
      // the views it binds.
      init();
      setTypeface();
      setTranslations();

      getStatisticsDataFromApi();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Runs on every return to the screen, including after a share flow, so each card can refresh
      // its share state; any exception is only logged.
      try {
         if (most_picked_captains!=null){
            most_picked_captains.setShareValueOnResume();
         }
         if (highest_scored_players!=null){
            highest_scored_players.setShareValueOnResume();
         }
         if (most_valuable_players!=null){
            most_valuable_players.setShareValueOnResume();
         }
      }catch (Exception ex){
         ex.printStackTrace();
      }

   }

   private void init() {
      //HeaderBar Variables
      rel_menuBtn = (RelativeLayout) container.findViewById(R.id.rel_menuBtn);
      img_menuBtn = (ImageView) container.findViewById(R.id.img_menuBtn);
      tv_headertxt = (TextView) container.findViewById(R.id.tv_headertxt);
      rly_noti = (RelativeLayout)container.findViewById(R.id.rly_noti);
      img_masscot=(ImageView) container.findViewById(R.id.img_masscot);
      rlychat=(RelativeLayout)container.findViewById(R.id.rlychat);
      rlyfixt=(RelativeLayout)container.findViewById(R.id.rlyfixt);

      // The header is reused across screens, so this screen shows the menu button and hides the
      // other header views.
      rel_menuBtn.setVisibility(View.VISIBLE);
      img_menuBtn.setImageResource(R.drawable.menu_icon);
      rly_noti.setVisibility(View.GONE);
      img_masscot.setVisibility(View.GONE);
      rlychat.setVisibility(View.GONE);
      rlyfixt.setVisibility(View.GONE);

      //Stats card variables
      most_picked_captains = (CustomStatsCardView) container.findViewById(R.id.most_picked_captains);
      highest_scored_players = (CustomStatsCardView) container.findViewById(R.id.highest_scored_players);
      most_valuable_players = (CustomStatsCardView) container.findViewById(R.id.most_valuable_players);

      lly_transfer_in = (LinearLayout) container.findViewById(R.id.lly_transfer_in);
      lly_transfer_in_share = (LinearLayout) container.findViewById(R.id.lly_transfer_in_share);
      img_transfer_in_share=(ImageView) container.findViewById(R.id.img_transfer_in_share);
      txt_transfer_in_title = (TextView) container.findViewById(R.id.txt_transfer_in_title);
      txt_transfer_in_player = (TextView) container.findViewById(R.id.txt_transfer_in_player);
      txt_transfer_in_position = (TextView) container.findViewById(R.id.txt_transfer_in_position);
      txt_transfer_in_tir = (TextView) container.findViewById(R.id.txt_transfer_in_tir);
      rv_transfer_in_list = (RecyclerView) container.findViewById(R.id.rv_transfer_in_list);

      lly_transfer_out = (LinearLayout) container.findViewById(R.id.lly_transfer_out);
      lly_transfer_out_share = (LinearLayout) container.findViewById(R.id.lly_transfer_out_share);
      img_transfer_out_share=(ImageView) container.findViewById(R.id.img_transfer_out_share);
      txt_transfer_out_title = (TextView) container.findViewById(R.id.txt_transfer_out_title);
      txt_transfer_out_player = (TextView) container.findViewById(R.id.txt_transfer_out_player);
      txt_transfer_out_position = (TextView) container.findViewById(R.id.txt_transfer_out_position);
      txt_transfer_out_tir = (TextView) container.findViewById(R.id.txt_transfer_out_tir);
      rv_transfer_out_list = (RecyclerView) container.findViewById(R.id.rv_transfer_out_list);

      txt_view_player_stats = (TextView) container.findViewById(R.id.txt_view_player_stats);

      // toggleMenuButton comes from the sliding-menu parent and opens or closes the side menu.
      rel_menuBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            toggleMenuButton();
         }
      });

      // Opens the full player statistics list as a new activity on top of this one.
      txt_view_player_stats.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent=new Intent(context,StatsPlayerListActivity.class);
            startActivity(intent);
         }
      });

   }
   /**
    * Section titles use the Dusha face, column labels use OpenSans regular, and the link uses
    * OpenSans semibold.
    */
   private void setTypeface(){

      tv_headertxt.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
      txt_transfer_in_title.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
      txt_transfer_in_player.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
      txt_transfer_in_position.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
      txt_transfer_in_tir.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

      txt_transfer_out_title.setTypeface(FontTypeSingleton.getInstance(context).getDushaRegular());
      txt_transfer_out_player.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
      txt_transfer_out_position.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());
      txt_transfer_out_tir.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanRegular());

      txt_view_player_stats.setTypeface(FontTypeSingleton.getInstance(context).getOpenSanSemibold());
   }

   private void setTranslations() {
      tv_headertxt.setText(transMap.get("statistics").toUpperCase());
      txt_transfer_in_player.setText(transMap.get("player"));
      txt_transfer_in_position.setText(transMap.get("position"));
      txt_transfer_in_tir.setText(transMap.get("tir"));
      txt_transfer_out_player.setText(transMap.get("player"));
      txt_transfer_out_position.setText(transMap.get("position"));
      // The transfer-out list's third column reads the key "tor", while the transfer-in list reads
      // "tir".
      txt_transfer_out_tir.setText(transMap.get("tor"));
      txt_view_player_stats.setText(transMap.get("viewPlayerStats"));
   }

   /* Statistics data api */
   private void getStatisticsDataFromApi(){
      // subscribeOn moves the network call to the io scheduler, and observeOn delivers onNext and
      // onError on the main thread, where views may be changed.
      statsObserver = getStatisticsObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
         @Override
         public void onNext(String s) {
            // A null payload skips every update below, including hiding the loading dialog.
            if(s!=null){
               StatsDataModel statsDataModel = StatsDataAccess.getInstance().parseStatisticsData(s);
               // The captain card receives the whole list with flags true,false, while the two
               // player cards are capped at three entries and use false,true.
               if (statsDataModel.mostPicCaptainArrayList!=null&&statsDataModel.mostPicCaptainArrayList.size()>0){
                  most_picked_captains.setData(statsDataModel.mostPicCaptainArrayList,transMap.get("mostPickedCaptain"),true,false);
                  most_picked_captains.setVisibility(View.VISIBLE);
                  trackingAssetList.add("FWC 2018 Fantasy:game-widget-1");
               }else {
                  most_picked_captains.setVisibility(View.GONE);
               }
               if (statsDataModel.highestScorePlayerArrayList!=null&&statsDataModel.highestScorePlayerArrayList.size()>0){
                  // subList returns a view and setData takes an ArrayList, so the first min(3,
                  // size) items are copied; 5 players give items 0 to 2, and 2 players give both.
                  ArrayList<CustomStatisticsPlayerData> list = new ArrayList<>(statsDataModel.highestScorePlayerArrayList.subList(0, Math.min(3, statsDataModel.highestScorePlayerArrayList.size())));
                  highest_scored_players.setData(list,transMap.get("highestScoredPLayer"),false,true);
                  highest_scored_players.setVisibility(View.VISIBLE);
                  trackingAssetList.add("FWC 2018 Fantasy:game-widget-2");
               }else {
                  highest_scored_players.setVisibility(View.GONE);
               }
               if (statsDataModel.mostValuablePlayerArrayList!=null&&statsDataModel.mostValuablePlayerArrayList.size()>0){
                  ArrayList<CustomStatisticsPlayerData> list = new ArrayList<>(statsDataModel.mostValuablePlayerArrayList.subList(0, Math.min(3, statsDataModel.mostValuablePlayerArrayList.size())));
                  most_valuable_players.setData(list,transMap.get("mcValuePlayer"),false,true);
                  most_valuable_players.setVisibility(View.VISIBLE);
                  trackingAssetList.add("FWC 2018 Fantasy:game-widget-3");
               }else {
                  most_valuable_players.setVisibility(View.GONE);
               }
              if( statsDataModel.transferredInArrayList!=null && statsDataModel.transferredInArrayList.size()>0){
                 lly_transfer_in.setVisibility(View.VISIBLE);
                 // Transfer lists are capped at four; for example, 6 entries give items 0 to 3.
                 ArrayList<CustomStatisticsPlayerData> list = new ArrayList<>(statsDataModel.transferredInArrayList.subList(0, Math.min(4, statsDataModel.transferredInArrayList.size())));
                 transferredInAdapter = new StatsTransferInOutAdapter(list,context);
                 rv_transfer_in_list.setAdapter(transferredInAdapter);
                 // Turning off nested scrolling lets the enclosing scroll container move the list
                 // with the page instead of the list scrolling on its own.
                 ViewCompat.setNestedScrollingEnabled(rv_transfer_in_list, false);
                 trackingAssetList.add("FWC 2018 Fantasy:game-widget-5");
                 // The title takes its round label from this list's first entry.
                 setTitleForIn(list);
              }else {
                 lly_transfer_in.setVisibility(View.GONE);
              }
               if( statsDataModel.transferredOutArrayList!=null && statsDataModel.transferredOutArrayList.size()>0){
                 lly_transfer_out.setVisibility(View.VISIBLE);
                 ArrayList<CustomStatisticsPlayerData> list = new ArrayList<>(statsDataModel.transferredOutArrayList.subList(0, Math.min(4, statsDataModel.transferredOutArrayList.size())));
                 transferredOutAdapter = new StatsTransferInOutAdapter(list,context);
                 rv_transfer_out_list.setAdapter(transferredOutAdapter);
                 ViewCompat.setNestedScrollingEnabled(rv_transfer_out_list, false);
                 trackingAssetList.add("FWC 2018 Fantasy:game-widget-6");
                 setTitleForOut(list);
              }else {
                 lly_transfer_out.setVisibility(View.GONE);
              }

               // For example, if only captains and transfers in have data, the string sent is "FWC
               // 2018 Fantasy:game-widget-1,FWC 2018 Fantasy:game-widget-5".
               String joinAdobeList = TextUtils.join(",", trackingAssetList);
               AppAnalyticsAdobeViewEvents.INSTANCE.trackStatsLandingPage(joinAdobeList);
               CommonUtils.HideLoadingDialog(dialog);
            }
         }

         @Override
         public void onError(Throwable e) {
            // On failure the stack trace is logged and the dialog hidden; sections keep whatever
            // visibility the layout gave them.
            e.printStackTrace();
            CommonUtils.HideLoadingDialog(dialog);
         }

         @Override
         public void onComplete() {

         }
      });
   }
   /**
    * The title reads as the translated label followed by a round label in brackets; the round key
    * is "r" plus a gameday id, so GamedayId 3 looks up "r3".
    */
   private void setTitleForIn(ArrayList<CustomStatisticsPlayerData> list){
      try {
         if (list!=null && list.size()>0){
            txt_transfer_in_title.setText(transMap.get("transferredIn")+ " ("+transMap.get("r"+list.get(0).GamedayId)+")");
         }else {
            // An empty or null list falls back to the current gameday id from the global
            // constraints info.
            txt_transfer_in_title.setText(transMap.get("transferredIn")+ " ("+transMap.get("r"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+")");
         }
      }catch (Exception ex){
         ex.printStackTrace();
         // Any exception while building the title, such as a failure reading the first entry, uses
         // the same constraints-based fallback.
         txt_transfer_in_title.setText(transMap.get("transferredIn")+ " ("+transMap.get("r"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+")");
      }
   }
   private void setTitleForOut(ArrayList<CustomStatisticsPlayerData> list){
      try {
         if (list!=null && list.size()>0){
            txt_transfer_out_title.setText(transMap.get("transferredOut")+ " ("+transMap.get("r"+list.get(0).GamedayId)+")");
         }else {
            txt_transfer_out_title.setText(transMap.get("transferredOut")+ " ("+transMap.get("r"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+")");
         }
      }catch (Exception ex){
         ex.printStackTrace();
         txt_transfer_out_title.setText(transMap.get("transferredOut")+ " ("+transMap.get("r"+GlobalApplication.getInstance().getConstraintsInfo().CP_GamedayId)+")");
      }
   }
   /**
    * A new Retrofit service is built from the configured base URL on each call, and the buster
    * from CacheBurster varies the request URL.
    */
   private Observable<String> getStatisticsObservable(){
      StatsApiInterface apiService = RConnectivity.getClient(GlobalApplication.getInstance().getServicebaseurl()).create(StatsApiInterface.class);
      String buster = CacheBurster.getInstance().getStatsTimeCache();
      // optType is always "1" here, and the language comes from the global setting.
      Observable<String> call = apiService.getStatisticsData("1",GlobalApplication.LANGUAGE,buster);
      return call;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a result for request code 100 that carries an intent is handled; its component must
      // be set, because its package name is read for analytics.
      if (requestCode==100 && data!=null){
         String appNameWithAnalytics = Utils.getApplicationNameFromPackage(data.getComponent().getPackageName());
         AppAnalyticsAdobeViewEvents.INSTANCE.trackStatsShareAction(appNameWithAnalytics);
         // The returned intent is launched after tracking, so the chosen target app opens once its
         // name has been recorded.
         startActivity(data);
      }
   }

   @Override
   protected void onDestroy() {
      // Dispose comes before super.onDestroy so that no callback is delivered while the activity
      // tears down.
      if (statsObserver != null) {
         statsObserver.dispose();
      }
      super.onDestroy();
   }



}
