/*
 * Fills one player slot with a jersey image, a name line, an info line and small icons for status,
 * captaincy and substitution. Each public setter handles one data source: the two setData
 * overloads take a name, a display mode and an optional PlayerInfo, setPlayerLiveData takes live
 * stats, and setMyPointsData and setLeagueMyPointsData take a user squad entry. All of them read
 * shared state from the GlobalApplication preferences, the jersey URL templates and the fixtures
 * maps in UpcomingFixturesDataAccess, and they route through setPlayerStatsIndicator and
 * setFixturesText. Within each setter, later blocks overwrite colors and visibility chosen by
 * earlier ones, so the order of steps decides the final look. init must run before any setter, and
 * both constructors make sure it does.
 */
package com.mibeno.fantasywc.squadcreation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mibeno.fantasywc.PickSquad.PlayerInfo;
import com.mibeno.fantasywc.R;
import com.mibeno.fantasywc.Utility.FontTypeSingleton;
import com.mibeno.fantasywc.Utility.MyTransMap;
import com.mibeno.fantasywc.Utility.Utils;
import com.mibeno.fantasywc.common.GlobalApplication;
import com.mibeno.fantasywc.common.TranslationsParser;
import com.mibeno.fantasywc.login.UserSquadInfo;
import com.mibeno.fantasywc.teamselection.PlayerLiveStatsNPointsInfo;
import com.mibeno.fantasywc.teamselection.UpcomingFixturesDataAccess;

import java.util.HashMap;

public class CustomPlayerView extends RelativeLayout {

    /**
     * The name line and the info line below it; depending on the setter and branch, the info line
     * shows a price, a fixture or points.
     */
    TextView tv_playerName, tv_playerInfo;
    /**
     * Icon views: the jersey, the status indicator, the captain badge, the substitute marker and
     * the automatic-substitution in/out marker.
     */
    ImageView img_playerJersey, img_injuryInd, img_captainInd, img_substitute, img_subInd;
    /**
     * Holder of the info area; the second setData overload and the points setters repaint its
     * background.
     */
    RelativeLayout lin_infofPlayers;
    /**
     * Outer container whose background reflects isClickedForSubstitution.
     */
    LinearLayout lin_playerContainer;

    /**
     * Captured in init and used for color lookups and as the owner of Glide requests.
     */
    Context context;

    /**
     * Translation lookup for the short labels built into the info line, under keys such as "pts"
     * and "v", and for the position keys compared in the removal branch.
     */
    MyTransMap transMap;

    /**
     * Both constructors delegate to init, so the child views exist before any setter touches them.
     */
    public CustomPlayerView(Context context) {
        super(context);
        this.init(context);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Inflates the child layout into this view with attachToRoot true, then caches the child
     * views, applies the bold typeface to both text lines and stores the translation map. The
     * findViewById calls must come after the inflate; otherwise they return null and every setter
     * fails.
     */
    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_player_layout, this, true);

        this.context = context;
        img_playerJersey = findViewById(R.id.img_playerJersey);
        tv_playerName = findViewById(R.id.tv_playerName);
        tv_playerInfo = findViewById(R.id.tv_playerInfo);
        img_injuryInd = findViewById(R.id.img_injuryInd);
        img_captainInd = findViewById(R.id.img_captainInd);
        img_substitute = findViewById(R.id.img_substitute);
        img_subInd = findViewById(R.id.img_subInd);
        lin_infofPlayers = findViewById(R.id.lin_infofPlayers);
        lin_playerContainer = findViewById(R.id.lin_playerContainer);

        FontTypeSingleton fontTypeSingleton = FontTypeSingleton.getInstance(context);
        tv_playerName.setTypeface(fontTypeSingleton.getOpenSanBold());
        tv_playerInfo.setTypeface(fontTypeSingleton.getOpenSanBold());

        // The reference is taken once, so the view keeps using whatever object the parser returned
        // at construction time.
        transMap = (MyTransMap) TranslationsParser.getSingelton().getTranslations();
    }

    /**
     * Fills the slot from a name, a display mode string and an optional PlayerInfo. An empty value
     * draws an empty slot. A non-empty value with no PlayerInfo shows the uppercase name on the
     * default jersey. Otherwise the info line depends on preferences: with isTeamObtained "1" it
     * shows price, fixture or points by transfer state and minutes played; without it, value
     * "fixtures" shows the fixture and any other value shows the price. The substitute, removal,
     * captain and selection blocks then run in that order and may override the name color set
     * here. playerName, value and isCaptain must be non-null.
     */
    public void setData(String playerName, String value, boolean isSubstitute, String teamId, boolean
            isRemoved, String isCaptain, boolean isClickedForSubstitution, PlayerInfo
                                playerInfo) {

        SharedPreferences sharedPreferences = GlobalApplication.getInstance().getAppPreferences();
        // Both jersey templates are read on every call, so a change held by GlobalApplication
        // shows up on the next setData.
        String playerJerseyImageUrl = GlobalApplication.getInstance().getPlayerJersyUrl();
        String gkplayerJerseyImageUrl = GlobalApplication.getInstance().getGkJerseyImageUrl();
        // A null teamId becomes "", so the replace calls below substitute an empty string instead
        // of throwing.
        if (teamId == null)
            teamId = "";

        // The paths that have no PlayerInfo overwrite this with an uppercase form below.
        tv_playerName.setText(playerName.trim());

        // These are the default colors for a real player slot; the branches below may replace
        // them.
        if (!value.equalsIgnoreCase("")) {
            tv_playerInfo.setVisibility(VISIBLE);
            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                    .custom_view_playernvalue_text_color));
            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                    .custom_view_value_text_color));

            // Without PlayerInfo there is no status, team or fixture data, so the generic jersey
            // drawable is used and the status icon is hidden.
            if (playerInfo == null) {
                tv_playerName.setText(playerName.trim().toUpperCase());
                img_injuryInd.setVisibility(GONE);
                Glide.with(context).load(R.drawable.player_jersey).apply(new RequestOptions()
                        .placeholder(R.drawable.player_jersey).error(R.drawable
                                .player_jersey)).into(img_playerJersey);

            } else {
                // Two-level lookup: fixtures by game day id, then by team id. If any step throws,
                // fixtures stays "". If the team is absent from the inner map, fixtures becomes
                // null. The later checks therefore test both "" and null.
                String fixtures = "";
                try {
                    HashMap<String, String> hmapTeamFixtures = UpcomingFixturesDataAccess
                            .getInstance().gethMapGameDayWiseFixtures().get(playerInfo
                            .gameDayIdManage);
                    fixtures = hmapTeamFixtures.get(playerInfo.teamIdManage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sets the status icon first; the remaining steps do not depend on it.
                setPlayerStatsIndicator(playerInfo);

                String imageUrl;
                // A skill of "1" picks the template from getGkJerseyImageUrl; any other skill
                // picks the outfield template. Each "{{teamId}}" token is replaced with teamId, so
                // for teamId "12" the token becomes 12. Glide shows player_placeholder while
                // loading and if the load fails.
                if (playerInfo.getSkill().equalsIgnoreCase("1")) {
                    imageUrl = gkplayerJerseyImageUrl.replace("{{teamId}}", teamId);
                } else {
                    imageUrl = playerJerseyImageUrl.replace("{{teamId}}", teamId);
                }
                Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable
                        .player_placeholder).error(R.drawable
                        .player_placeholder)).into(img_playerJersey);

                // The info line depends on transfer state and minutes only when the preference
                // isTeamObtained equals "1"; otherwise value alone chooses between fixture and
                // price.
                if (sharedPreferences.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
                    // With transfers on, a player with upcoming fixtures shows fixture and price.
                    // For example, fixture "ABC" and value "7.5" give the "v" label, a space,
                    // "ABC", then " | €7.5m", with the first character lowercased by
                    // setFixturesText. With no fixture string it shows " €7.5m". With no upcoming
                    // list, the line is removed from layout.
                    if (GlobalApplication.getInstance().getAppPreferences().getString
                            ("isTransferOn", "").equalsIgnoreCase("1")) {
                        if (playerInfo != null && playerInfo.upcomingListArrayList != null && playerInfo
                                .upcomingListArrayList.size() > 0) {
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures + " | \u20ac" + playerInfo.getValue() + "m");
                                tv_playerInfo.setVisibility(View.VISIBLE);
                            } else {
                                tv_playerInfo.setText(" \u20ac" + playerInfo.getValue() + "m");
                                tv_playerInfo.setVisibility(View.VISIBLE);
                            }
                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                    .player_vsTeam));
                        } else {
                            tv_playerInfo.setVisibility(GONE);
                        }
                    } else if (playerInfo.getMinutesPlayed() != null) {

                        // With transfers off and minutes known, the colors mark bench status:
                        // benchPosition "0" uses title_colors for both lines, and any other
                        // position uses bench_player_points.
                        if (!playerInfo.getMinutesPlayed().equalsIgnoreCase("-")
                                && !playerInfo.getMinutesPlayed().equalsIgnoreCase("null")) {

                            if (playerInfo.getBenchPosition().equalsIgnoreCase("0")) {
                                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                            } else {
                                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                        .bench_player_points));
                                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                                        .bench_player_points));
                            }

                            // Unparseable minutes fall back to 0, which leads to the fixture text.
                            // For example, "0" or "abc" show the fixture if one exists and remove
                            // the line otherwise, while "45" shows the points followed by the
                            // "pts" label. A negative number matches neither branch and leaves the
                            // earlier text.
                            int minutesPlayed = 0;
                            try {
                                minutesPlayed = Integer.parseInt(playerInfo.getMinutesPlayed());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (minutesPlayed == 0) {
                                if (fixtures != null && !"".equalsIgnoreCase(fixtures)) {
                                    tv_playerInfo.setVisibility(View.VISIBLE);
                                    setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                                } else {
                                    tv_playerInfo.setVisibility(View.GONE);
                                }
                            } else if (minutesPlayed > 0) {
                                tv_playerInfo.setText(playerInfo.getPoints() + " " + transMap.get("pts"));
                            }
                            // IsPlayed "1" takes precedence over the minutes outcome: the line
                            // shows the points, and "-" is shown as "0". Visibility is not touched
                            // here, so a line removed by the minutes branch stays removed.
                            if ("1".equalsIgnoreCase(playerInfo.IsPlayed)) {
                                if ("-".equalsIgnoreCase(playerInfo.getPoints())) {
                                    tv_playerInfo.setText("0 " + transMap.get("pts"));
                                } else
                                    try {
                                        tv_playerInfo.setText(playerInfo.getPoints() + " " +
                                                transMap.get("pts"));
                                    } catch (Exception e) {

                                    }

                            }
                        } else if (playerInfo != null && playerInfo.upcomingListArrayList != null && playerInfo.upcomingListArrayList.size() > 0) {
                            // Minutes given as "-" or the text "null", with upcoming fixtures: the
                            // fixture string is shown without the "v" prefix. INVISIBLE rather
                            // than GONE keeps the line's space when no fixture is found.
                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                    .player_vsTeam));
                            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                setFixturesText(tv_playerInfo, fixtures);
                                tv_playerInfo.setVisibility(View.VISIBLE);
                            } else {
                                tv_playerInfo.setVisibility(INVISIBLE);
                            }
                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);

                        }
                    } else {
                        // Minutes missing entirely: title colors, then either the "v"-prefixed
                        // fixture or an invisible line.
                        tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                        tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                        if (playerInfo != null && playerInfo.upcomingListArrayList != null &&
                                playerInfo.upcomingListArrayList.size() > 0) {
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                tv_playerInfo.setVisibility(View.VISIBLE);
                                setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                            } else {
                                tv_playerInfo.setVisibility(INVISIBLE);
                            }

                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);

                        }
                    }
                } else if (value.equalsIgnoreCase("fixtures")) {
                    // No team obtained and value "fixtures": only the fixture is shown, in the
                    // value colors set above.
                    if (playerInfo != null && playerInfo.upcomingListArrayList != null &&
                            playerInfo.upcomingListArrayList.size() > 0) {
                        if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                            tv_playerInfo.setVisibility(View.VISIBLE);
                            setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);
                        }
                    } else {
                        tv_playerInfo.setVisibility(INVISIBLE);
                    }
                } else {
                    // Any other non-empty value shows the price, e.g. value "7.5" gives "€7.5m".
                    tv_playerInfo.setText("\u20ac" + playerInfo.getValue() + "m");
                }

            }

        } else if (value.equalsIgnoreCase("")) {
            // An empty value draws an empty slot: uppercase name in title_colors on the default
            // jersey, with the info line and status icon removed from layout.
            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                    .title_colors));
            tv_playerName.setText(playerName.trim().toUpperCase());
            tv_playerInfo.setVisibility(GONE);
            img_injuryInd.setVisibility(GONE);
            Glide.with(context).load(R.drawable.player_jersey).apply(new RequestOptions()
                    .placeholder(R.drawable.player_jersey).error(R.drawable
                            .player_jersey)).into(img_playerJersey);
        }

        // isSubsIndicatorOn ends up true only for a substitute while the isTransferOn preference
        // is not "1".
        boolean isSubsIndicatorOn = false;
        if (isSubstitute) {
            // Substitute indicators are hidden while transfers are open
            if (GlobalApplication.getInstance().getAppPreferences().getString
                    ("isTransferOn", "").equalsIgnoreCase("1")) {
                // Reassigning isSubstitute makes the removal block below treat the player as a
                // starter while transfers are on.
                isSubstitute = false;
                isSubsIndicatorOn = false;
            } else {
                isSubstitute = true;
                isSubsIndicatorOn = true;
            }

            // Because of the earlier null replacement, teamId is non-null here, so
            // isSubsIndicatorOn alone decides this test.
            if (isSubsIndicatorOn && teamId != null) {

                // The substitute marker is hidden once IsPlayed is "1"; it is shown otherwise,
                // including when there is no PlayerInfo.
                if (playerInfo != null) {
                    if (playerInfo.getIsPlayed().equalsIgnoreCase("1")) {
                        img_substitute.setVisibility(View.GONE);
                    } else {
                        img_substitute.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_substitute.setVisibility(View.VISIBLE);
                }

                // Both substitute outcomes give the name the value text color, overriding any
                // bench or title color chosen above; non-substitutes get
                // custom_view_playernvalue_text_color instead.
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .custom_view_value_text_color));
            } else {
                img_substitute.setVisibility(View.GONE);
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .custom_view_value_text_color));
            }
        } else {
            img_substitute.setVisibility(View.GONE);
            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                    .custom_view_playernvalue_text_color));
        }

        // A removed slot whose name matches a translated position label (keys gk, def, mid, fwd,
        // ignoring case) keeps a plain name: white, or the value color for a substitute. Any other
        // removed player gets the removal color on both lines, plus the substitute name background
        // when the indicator is on. Either way the default jersey drawable replaces any team
        // jersey requested above.
        if (isRemoved) {
            if (playerName.equalsIgnoreCase(transMap.get("gk")) || playerName.equalsIgnoreCase(transMap.get("def")) || playerName
                    .equalsIgnoreCase(transMap.get("mid")) || playerName.equalsIgnoreCase(transMap.get("fwd"))) {

                if (isSubstitute) {
                    tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                            .custom_view_value_text_color));
                } else {
                    tv_playerName.setTextColor(Color.WHITE);
                }

            } else {
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .popup_remove_player_txt_color));
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                        .popup_remove_player_txt_color));
                if (isSubsIndicatorOn)
                    tv_playerName.setBackgroundResource(R.drawable.player_name_backround_subs);
            }
            Glide.with(context).load(R.drawable.player_jersey).apply(new RequestOptions()
                    .placeholder(R.drawable.player_jersey).error(R.drawable
                            .player_jersey)).into(img_playerJersey);
        }
        // Only "1", ignoring case, shows the captain badge.
        if (isCaptain.equalsIgnoreCase("1")) {
            img_captainInd.setVisibility(View.VISIBLE);
        } else {
            img_captainInd.setVisibility(View.GONE);
        }

        // Selection state is drawn on the outer container: the transparent_color resource when
        // clicked, and fully transparent otherwise.
        if (isClickedForSubstitution) {
            lin_playerContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_color));
        } else {
            lin_playerContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Follows the same flow as the overload above, with one extra step. newlyAdded paints the info
     * holder with livescorebg, and otherwise with reset_inactive_color; this runs after the
     * removal block and before the captain badge.
     */
    public void setData(String playerName, String value, boolean isSubstitute, String teamId, boolean
            isRemoved, boolean newlyAdded, String isCaptain, boolean isClickedForSubstitution, PlayerInfo
                                playerInfo) {

        SharedPreferences sharedPreferences = GlobalApplication.getInstance().getAppPreferences();
        String playerJerseyImageUrl = GlobalApplication.getInstance().getPlayerJersyUrl();
        String gkplayerJerseyImageUrl = GlobalApplication.getInstance().getGkJerseyImageUrl();
        if (teamId == null)
            teamId = "";

        tv_playerName.setText(playerName.trim());


        // From here to the substitute block, the branch structure matches the first overload step
        // for step.
        if (!value.equalsIgnoreCase("")) {
            tv_playerInfo.setVisibility(VISIBLE);
            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                    .custom_view_playernvalue_text_color));
            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                    .custom_view_value_text_color));

            if (playerInfo == null) {
                tv_playerName.setText(playerName.trim().toUpperCase());
                img_injuryInd.setVisibility(GONE);
                Glide.with(context).load(R.drawable.player_jersey).apply(new RequestOptions()
                        .placeholder(R.drawable.player_jersey).error(R.drawable
                                .player_jersey)).into(img_playerJersey);
            } else {

                // As before, "" means the lookup threw and null means the team had no entry for
                // that game day.
                String fixtures = "";
                try {
                    HashMap<String, String> hmapTeamFixtures = UpcomingFixturesDataAccess
                            .getInstance().gethMapGameDayWiseFixtures().get(playerInfo
                            .gameDayIdManage);
                    fixtures = hmapTeamFixtures.get(playerInfo.teamIdManage);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                setPlayerStatsIndicator(playerInfo);

                String imageUrl;
                if (playerInfo.getSkill().equalsIgnoreCase("1")) {
                    imageUrl = gkplayerJerseyImageUrl.replace("{{teamId}}", teamId);
                } else {
                    imageUrl = playerJerseyImageUrl.replace("{{teamId}}", teamId);
                }
                Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable
                        .player_placeholder).error(R.drawable
                        .player_placeholder)).into(img_playerJersey);

                if (sharedPreferences.getString("isTeamObtained", "").equalsIgnoreCase("1")) {
                    if (GlobalApplication.getInstance().getAppPreferences().getString
                            ("isTransferOn", "").equalsIgnoreCase("1")) {
                        if (playerInfo != null && playerInfo.upcomingListArrayList != null &&
                                playerInfo.upcomingListArrayList.size() > 0) {
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures + " | \u20ac" + playerInfo.getValue() + "m");
                                tv_playerInfo.setVisibility(View.VISIBLE);
                            } else {
                                tv_playerInfo.setText(" \u20ac" + playerInfo.getValue() + "m");
                                tv_playerInfo.setVisibility(View.VISIBLE);
                            }
                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                    .player_vsTeam));
                        } else {
                            tv_playerInfo.setVisibility(GONE);
                        }
                    } else if (playerInfo.getMinutesPlayed() != null) {

                        if (!playerInfo.getMinutesPlayed().equalsIgnoreCase("-")
                                && !playerInfo.getMinutesPlayed().equalsIgnoreCase("null")) {

                            if (playerInfo.getBenchPosition().equalsIgnoreCase("0")) {
                                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                            } else {
                                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                        .bench_player_points));
                                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                                        .bench_player_points));
                            }
                            // A parse failure keeps 0, which routes to the fixture text rather
                            // than the points.
                            int minutesPlayed = 0;
                            try {
                                minutesPlayed = Integer.parseInt(playerInfo.getMinutesPlayed());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (minutesPlayed == 0) {
                                if (fixtures != null && !"".equalsIgnoreCase(fixtures)) {
                                    tv_playerInfo.setVisibility(View.VISIBLE);
                                    setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                                } else {
                                    tv_playerInfo.setVisibility(View.GONE);
                                }
                            } else if (minutesPlayed > 0) {
                                tv_playerInfo.setText(playerInfo.getPoints() + " " + transMap.get("pts"));
                            }
                            if ("1".equalsIgnoreCase(playerInfo.IsPlayed)) {
                                if ("-".equalsIgnoreCase(playerInfo.getPoints())) {
                                    tv_playerInfo.setText("0 " + transMap.get("pts"));
                                } else
                                    try {
                                        tv_playerInfo.setText(playerInfo.getPoints() + " " + transMap.get("pts"));
                                    } catch (Exception e) {

                                    }

                            }
                        } else if (playerInfo != null && playerInfo.upcomingListArrayList != null &&
                                playerInfo.upcomingListArrayList.size() > 0) {
                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                    .player_vsTeam));
                            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                setFixturesText(tv_playerInfo, fixtures);
                                tv_playerInfo.setVisibility(View.VISIBLE);
                            } else {
                                tv_playerInfo.setVisibility(INVISIBLE);
                            }
                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);

                        }
                    } else {
                        tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                        tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                        if (playerInfo != null && playerInfo.upcomingListArrayList != null &&
                                playerInfo.upcomingListArrayList.size() > 0) {
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                tv_playerInfo.setVisibility(View.VISIBLE);
                                setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                            } else {
                                tv_playerInfo.setVisibility(INVISIBLE);
                            }
                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);
                        }
                    }
                } else if (value.equalsIgnoreCase("fixtures")) {
                    if (playerInfo != null && playerInfo.upcomingListArrayList != null &&
                            playerInfo.upcomingListArrayList.size() > 0) {
                        if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                            tv_playerInfo.setVisibility(View.VISIBLE);
                            setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);
                        }
                    } else {
                        tv_playerInfo.setVisibility(INVISIBLE);
                    }
                } else {
                    tv_playerInfo.setText("\u20ac" + playerInfo.getValue() + "m");
                }

            }
        } else if (value.equalsIgnoreCase("")) {
            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                    .title_colors));
            tv_playerName.setText(playerName.trim().toUpperCase());
            tv_playerInfo.setVisibility(GONE);
            img_injuryInd.setVisibility(GONE);
            Glide.with(context).load(R.drawable.player_jersey).apply(new RequestOptions()
                    .placeholder(R.drawable.player_jersey).error(R.drawable
                            .player_jersey)).into(img_playerJersey);
        }

        // Same transfer rule as above: substitutes get indicators only while transfers are off.
        boolean isSubsIndicatorOn = false;
        if (isSubstitute) {
            // Substitute indicators are hidden while transfers are open
            if (GlobalApplication.getInstance().getAppPreferences().getString
                    ("isTransferOn", "").equalsIgnoreCase("1")) {
                isSubstitute = false;
                isSubsIndicatorOn = false;
            } else {
                isSubstitute = true;
                isSubsIndicatorOn = true;
            }

            if (isSubsIndicatorOn && teamId != null) {

                if (playerInfo != null) {
                    if (playerInfo.getIsPlayed().equalsIgnoreCase("1")) {
                        img_substitute.setVisibility(View.GONE);
                    } else {
                        img_substitute.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_substitute.setVisibility(View.VISIBLE);
                }

                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .custom_view_value_text_color));
            } else {
                img_substitute.setVisibility(View.GONE);
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .custom_view_value_text_color));
            }
        } else {
            img_substitute.setVisibility(View.GONE);
            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                    .custom_view_playernvalue_text_color));
        }

        if (isRemoved) {
            if (playerName.equalsIgnoreCase(transMap.get("gk")) || playerName.equalsIgnoreCase(transMap.get("def")) || playerName
                    .equalsIgnoreCase(transMap.get("mid")) || playerName.equalsIgnoreCase(transMap.get("fwd"))) {
                if (isSubstitute) {
                    tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                            .custom_view_value_text_color));
                } else {
                    tv_playerName.setTextColor(Color.WHITE);
                }

            } else {
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .popup_remove_player_txt_color));
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                        .popup_remove_player_txt_color));
                if (isSubsIndicatorOn)
                    tv_playerName.setBackgroundResource(R.drawable.player_name_backround_subs);
            }
            Glide.with(context).load(R.drawable.player_jersey).apply(new RequestOptions()
                    .placeholder(R.drawable.player_jersey).error(R.drawable
                            .player_jersey)).into(img_playerJersey);
        }
        // This overload always sets the holder background, so a slot filled earlier by
        // setPlayerLiveData or a points setter loses its transparent holder here.
        if (newlyAdded) {
            lin_infofPlayers.setBackgroundColor(ContextCompat.getColor(context, R.color.livescorebg));

        } else {
            lin_infofPlayers.setBackgroundColor(ContextCompat.getColor(context, R.color.reset_inactive_color));

        }
        if (isCaptain.equalsIgnoreCase("1")) {
            img_captainInd.setVisibility(View.VISIBLE);
        } else {
            img_captainInd.setVisibility(View.GONE);
        }
        if (isClickedForSubstitution) {
            lin_playerContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_color));
        } else {
            lin_playerContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Fills the slot for live scoring. With live stats, the info line shows TotalPoints, doubled
     * for a captain, with live styling. Without them, PlayerInfo.points decides between a fixture,
     * a dash or "0" points. The name is set last from PlayerDisplayName. Nothing changes when
     * playerInfo is null.
     */
    public void setPlayerLiveData(PlayerInfo playerInfo, PlayerLiveStatsNPointsInfo
            playerLiveStatsNPointsInfo, boolean isSubstitute, String gameDayID) {

        GlobalApplication.getInstance().getAppPreferences();
        String playerJerseyImageUrl = GlobalApplication.getInstance().getPlayerJersyUrl();
        String gkplayerJerseyImageUrl = GlobalApplication.getInstance().getGkJerseyImageUrl();

        if (playerInfo != null) {
            setPlayerStatsIndicator(playerInfo);

            // Same two-level fixture lookup as in setData; "" and null both mean no fixture
            // string.
            String fixtures = "";
            try {
                HashMap<String, String> hmapTeamFixtures = UpcomingFixturesDataAccess
                        .getInstance().gethMapGameDayWiseFixtures().get(playerInfo
                        .gameDayIdManage);
                fixtures = hmapTeamFixtures.get(playerInfo.teamIdManage);

            } catch (Exception e) {
                e.printStackTrace();
            }

            String imageUrl;
            // Same template rule as in setData, but it reads the skill field and the player's own
            // teamId instead of a parameter. A null teamId would make replace throw.
            if (playerInfo.skill.equalsIgnoreCase("1")) {
                imageUrl = gkplayerJerseyImageUrl.replace("{{teamId}}", playerInfo.teamId);
            } else {
                imageUrl = playerJerseyImageUrl.replace("{{teamId}}", playerInfo.teamId);
            }
            // The badge follows getIsCaptain, the same flag that doubles the live points below.
            if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
                img_captainInd.setVisibility(View.VISIBLE);
            } else {
                img_captainInd.setVisibility(View.GONE);
            }
            Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable
                    .player_placeholder).error(R.drawable
                    .player_placeholder)).into(img_playerJersey);

            tv_playerInfo.setVisibility(View.VISIBLE);
            if (playerLiveStatsNPointsInfo != null) {
                // TotalPoints must be an integer string; parseInt throws on anything else, and
                // nothing here catches it. For example, "7" for a captain becomes 14 and shows as
                // "14 pts", with a fixed suffix instead of the "pts" translation.
                int totalpoints = Integer.parseInt(playerLiveStatsNPointsInfo.playerPoints
                        .TotalPoints);
                if (playerInfo.getIsCaptain().equalsIgnoreCase("1")) {
                    totalpoints = 2 * totalpoints;
                }
                tv_playerInfo.setText(String.valueOf(totalpoints) + " pts");
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                        .player_vsTeam));
                // Live styling: a yellow info background, a transparent info holder and the
                // alternate name background.
                tv_playerInfo.setBackgroundResource(R.drawable.player_live_backround_yellow);
                lin_infofPlayers.setBackgroundColor(Color.TRANSPARENT);
                tv_playerName.setBackgroundResource(R.drawable.player_name_backround_cpy);

                // matchStatus "3" uses title_colors for the name whether or not the player is a
                // substitute; any other status gives a substitute's name player_vsTeam.
                if (playerLiveStatsNPointsInfo.matchStatus.equalsIgnoreCase("3")) {
                    tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                            .player_vsTeam));
                    tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                            .title_colors));
                    tv_playerInfo.setBackgroundResource(R.drawable.player_live_backround_yellow);

                } else {
                    if (isSubstitute) {
                        tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                                .player_vsTeam));
                    } else {
                        tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                                .title_colors));
                    }
                    tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                            .player_vsTeam));
                }

                // Runs last, so a bench player (benchPosition other than "0") always ends with
                // bench_player_points on both lines.
                if (!playerInfo.getBenchPosition().equalsIgnoreCase("0")) {
                    tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                            .bench_player_points));
                    tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                            .bench_player_points));
                }

            } else if (playerInfo != null) {

                    // Points "-" means no score yet. A player with upcoming fixtures and a fixture
                    // string shows the fixture when IsPlayed is not "1"; when IsPlayed is "1", the
                    // live team map decides.
                    if (playerInfo.points.equalsIgnoreCase("-")) {
                        tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                .player_vsTeam));
                        if (isSubstitute) {
                            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                                    .player_vsTeam));
                        } else {
                            tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                                    .title_colors));
                        }
                        if (playerInfo != null && playerInfo.upcomingListArrayList != null && playerInfo.upcomingListArrayList.size() > 0) {
                            if (!"".equalsIgnoreCase(fixtures) && fixtures != null) {
                                tv_playerInfo.setVisibility(View.VISIBLE);
                                if (playerInfo.IsPlayed.equalsIgnoreCase("1")) {
                                    try {
                                        // Looks up the player's team in the live team map. If that
                                        // entry's game day equals gameDayID, the line shows "-"
                                        // with live styling; otherwise it shows "0" points. A
                                        // missing entry throws on the field access, and the catch
                                        // also shows "0" points.
                                        String playedTeamID = UpcomingFixturesDataAccess.getInstance().gethMapLiveTeams().get(playerInfo.getTeamId()).teamId;
                                        String GamedId = UpcomingFixturesDataAccess.getInstance().gethMapLiveTeams().get(playerInfo
                                                .getTeamId()).gameDayId;
                                        if (playedTeamID != null && GamedId.equalsIgnoreCase(gameDayID)) {
                                            tv_playerInfo.setText("-");
                                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                                    .player_vsTeam));
                                            tv_playerInfo.setBackgroundResource(R.drawable.player_live_backround_yellow);
                                            lin_infofPlayers.setBackgroundColor(Color.TRANSPARENT);
                                            tv_playerName.setBackgroundResource(R.drawable.player_name_backround_cpy);
                                        } else {
                                            tv_playerInfo.setText("0 " + transMap.get("pts"));
                                        }
                                    } catch (Exception e) {
                                        tv_playerInfo.setText("0 " + transMap.get("pts"));
                                    }
                                } else {
                                    setFixturesText(tv_playerInfo, transMap.get("v") + " " + fixtures);
                                }
                            } else {
                                // Upcoming list present but no fixture string: the line shows just
                                // "-".
                                tv_playerInfo.setText("-");
                            }
                        } else {
                            tv_playerInfo.setVisibility(INVISIBLE);

                        }
                    } else {
                        // For a scored starter (benchPosition "0"), both lines use title_colors,
                        // except for a substitute, who keeps player_vsTeam. A bench player gets
                        // bench_player_points on the info line and player_vsTeam on the name. The
                        // line then shows the points with the "pts" label.
                        if (playerInfo.getBenchPosition().equalsIgnoreCase("0")) {
                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                    .player_vsTeam));
                            tv_playerName.setTextColor(ContextCompat.getColor(context, R
                                    .color.player_vsTeam));
                            if (!isSubstitute) {
                                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                        .title_colors));
                                tv_playerName.setTextColor(ContextCompat.getColor(context, R
                                        .color.title_colors));
                            }
                        } else {
                            tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                                    .bench_player_points));
                            tv_playerName.setTextColor(ContextCompat.getColor(context, R
                                    .color.player_vsTeam));
                        }
                        tv_playerInfo.setVisibility(View.VISIBLE);
                        tv_playerInfo.setText(playerInfo.points + " " + transMap.get("pts"));
                    }

            }
            // Set after all styling; PlayerDisplayName must be non-null.
            tv_playerName.setText(playerInfo.PlayerDisplayName.trim());
        }
    }

    /**
     * Fills the slot from a user squad entry: jersey, captain badge, points with the lowercased
     * "pts" label, name and bench coloring, then the fixed points styling and the
     * automatic-substitution marker. The closing marker step reads usersPlayerInfo
     * unconditionally, so callers must pass a non-null entry.
     */
    public void setMyPointsData(UserSquadInfo.UsersPlayerInfo usersPlayerInfo, String isSubstitute) {

        GlobalApplication.getInstance().getAppPreferences();
        String playerJerseyImageUrl = GlobalApplication.getInstance().getPlayerJersyUrl();
        String gkplayerJerseyImageUrl = GlobalApplication.getInstance().getGkJerseyImageUrl();

        if (usersPlayerInfo != null) {
            String imageUrl;
            // Same jersey template choice as elsewhere: skill "1" takes the goalkeeper template,
            // and the entry's teamId fills the "{{teamId}}" token.
            if (usersPlayerInfo.skill.equalsIgnoreCase("1")) {
                imageUrl = gkplayerJerseyImageUrl.replace("{{teamId}}", usersPlayerInfo.teamId);
            } else {
                imageUrl = playerJerseyImageUrl.replace("{{teamId}}", usersPlayerInfo.teamId);
            }
            if (usersPlayerInfo.isCaptain.equalsIgnoreCase("1")) {
                img_captainInd.setVisibility(View.VISIBLE);
            } else {
                img_captainInd.setVisibility(View.GONE);
            }

            Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable
                    .player_placeholder).error(R.drawable
                    .player_placeholder)).into(img_playerJersey);

            tv_playerInfo.setVisibility(View.VISIBLE);
            // "-" means no points and is shown as "0". Points "5" give "5 " followed by the
            // lowercased "pts" label. transMap must hold "pts", since toLowerCase is called on the
            // result.
            if ("-".equalsIgnoreCase(usersPlayerInfo.points)) {
                tv_playerInfo.setText("0 " + transMap.get("pts").toLowerCase());
            } else
                tv_playerInfo.setText(usersPlayerInfo.points + " " + transMap.get("pts").toLowerCase());
            tv_playerName.setText(usersPlayerInfo.webName.trim());
            // Only "s", ignoring case, marks a substitute, which gets the substitute name
            // background.
            if ("s".equalsIgnoreCase(isSubstitute)) {
                tv_playerName.setBackgroundResource(R.drawable.player_name_backround_subs);

            }
            // Bench status colors both lines here, but the step after this block replaces the info
            // color.
            if (usersPlayerInfo.benchPos.equalsIgnoreCase("0")) {
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
            } else {
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                        .bench_player_points));
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .bench_player_points));
            }
        }

        // These run after the bench coloring, so the info text always ends in view_points_color
        // and only the name keeps its bench or title color.
        tv_playerInfo.setBackgroundResource(R.drawable.player_name_backround_subs);
        tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                .view_points_color));
        lin_infofPlayers.setBackgroundColor(Color.TRANSPARENT);
        tv_playerName.setBackgroundResource(R.drawable.player_name_backround_cpy);

        // AutoSubFlag "0" hides the marker, "1" shows player_in and "2" shows player_out. Any
        // other value, including null, leaves the marker as the previous call on this view set it.
        if ("0".equalsIgnoreCase(usersPlayerInfo.AutoSubFlag)) {
            img_subInd.setVisibility(View.GONE);
        } else if ("1".equalsIgnoreCase(usersPlayerInfo.AutoSubFlag)) {
            img_subInd.setVisibility(View.VISIBLE);
            img_subInd.setImageResource(R.drawable.player_in);
        } else if ("2".equalsIgnoreCase(usersPlayerInfo.AutoSubFlag)) {
            img_subInd.setVisibility(View.VISIBLE);
            img_subInd.setImageResource(R.drawable.player_out);
        }
    }

    /**
     * Same as setMyPointsData, except it also resolves the full PlayerInfo from skill and id so
     * the status icon can be drawn; with no match, the icon keeps its previous state.
     */
    public void setLeagueMyPointsData(UserSquadInfo.UsersPlayerInfo usersPlayerInfo, String isSubstitute) {

        GlobalApplication.getInstance().getAppPreferences();
        String playerJerseyImageUrl = GlobalApplication.getInstance().getPlayerJersyUrl();
        String gkplayerJerseyImageUrl = GlobalApplication.getInstance().getGkJerseyImageUrl();

        if (usersPlayerInfo != null) {
            String imageUrl;
            if (usersPlayerInfo.skill.equalsIgnoreCase("1")) {
                imageUrl = gkplayerJerseyImageUrl.replace("{{teamId}}", usersPlayerInfo.teamId);
            } else {
                imageUrl = playerJerseyImageUrl.replace("{{teamId}}", usersPlayerInfo.teamId);
            }
            if (usersPlayerInfo.isCaptain.equalsIgnoreCase("1")) {
                img_captainInd.setVisibility(View.VISIBLE);
            } else {
                img_captainInd.setVisibility(View.GONE);
            }

            // The status icon needs PlayerInfo fields that a squad entry lacks, such as isActive
            // and PlayerMatchday.
            PlayerInfo playerInfo = Utils.getPlayerInfoFromList(usersPlayerInfo.skill,usersPlayerInfo.id);

            if (playerInfo != null)
            setPlayerStatsIndicator(playerInfo);

            Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable
                    .player_placeholder).error(R.drawable
                    .player_placeholder)).into(img_playerJersey);

            tv_playerInfo.setVisibility(View.VISIBLE);
            if ("-".equalsIgnoreCase(usersPlayerInfo.points)) {
                tv_playerInfo.setText("0 " + transMap.get("pts").toLowerCase());
            } else
                tv_playerInfo.setText(usersPlayerInfo.points + " " + transMap.get("pts").toLowerCase());
            tv_playerName.setText(usersPlayerInfo.webName.trim());
            if ("s".equalsIgnoreCase(isSubstitute)) {
                tv_playerName.setBackgroundResource(R.drawable.player_name_backround_subs);

            }
            if (usersPlayerInfo.benchPos.equalsIgnoreCase("0")) {
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color.title_colors));
            } else {
                tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                        .bench_player_points));
                tv_playerName.setTextColor(ContextCompat.getColor(context, R.color
                        .bench_player_points));
            }
        }

        // Fixed points styling, applied after the bench coloring exactly as in setMyPointsData.
        tv_playerInfo.setBackgroundResource(R.drawable.player_name_backround_subs);
        tv_playerInfo.setTextColor(ContextCompat.getColor(context, R.color
                .view_points_color));
        lin_infofPlayers.setBackgroundColor(Color.TRANSPARENT);
        tv_playerName.setBackgroundResource(R.drawable.player_name_backround_cpy);

        // Same three-way marker rule: "0" hides, "1" shows player_in, "2" shows player_out, and
        // other values leave the marker untouched.
        if ("0".equalsIgnoreCase(usersPlayerInfo.AutoSubFlag)) {
            img_subInd.setVisibility(View.GONE);
        } else if ("1".equalsIgnoreCase(usersPlayerInfo.AutoSubFlag)) {
            img_subInd.setVisibility(View.VISIBLE);
            img_subInd.setImageResource(R.drawable.player_in);
        } else if ("2".equalsIgnoreCase(usersPlayerInfo.AutoSubFlag)) {
            img_subInd.setVisibility(View.VISIBLE);
            img_subInd.setImageResource(R.drawable.player_out);
        }
    }

    /**
     * Linear search of the team filter list. It returns the shortName of the first entry whose id
     * equals countryID ignoring case, or "" when the list is absent or nothing matches. countryID
     * must be non-null whenever the list has entries.
     */
    public String getCountryShortName(String countryID) {
        if (TeamFilterDataAccess.getInstance().getTeamFilterDialog() != null) {
            for (int i = 0; i < TeamFilterDataAccess.getInstance().getTeamFilterDialog().size(); i++) {

                String teamID = TeamFilterDataAccess.getInstance().getTeamFilterDialog().get(i).id;
                String teamShortname = TeamFilterDataAccess.getInstance().getTeamFilterDialog().get(i).shortName;
                if (countryID.equalsIgnoreCase(teamID)) {
                    return teamShortname;

                }
            }
        }
        return "";
    }

    /**
     * Chooses the status icon. The defaults (userMatchday 0 and playerMatchday 99999999) make a
     * failed parse keep the no-points icon hidden. Parsing stops at the first failure, so when
     * only PlayerMatchday is bad the large default stays in place.
     */
    public void setPlayerStatsIndicator(PlayerInfo playerInfo) {
        int userMatchday = 0;
        int playerMatchday = 99999999;
        SharedPreferences sharedPreferences = GlobalApplication.getInstance().getAppPreferences();
        try {
            userMatchday = Integer.parseInt(sharedPreferences.getString("UserMatchday", "0"));
            playerMatchday = Integer.parseInt(playerInfo.PlayerMatchday);
        } catch (Exception e) {

        }


        // The icon is made visible first and hidden again only in the final fallback. Inactive
        // players (isActive "0") show eliminated for status "e" and injured for anything else.
        // Active players map "i" and "d" to doubtful, "e" to eliminated and "s" to suspended.
        // Without such a status, a user matchday later than the player's shows img_no_points; for
        // example, UserMatchday "5" and PlayerMatchday "3" give that icon, and otherwise it is
        // hidden.
        if (playerInfo != null) {
            img_injuryInd.setVisibility(View.VISIBLE);
            String playerStatus = playerInfo.getPlayerStatus();
            if (playerInfo.getIsActive().equalsIgnoreCase("0")) {
                if (playerStatus.equalsIgnoreCase("e")) {
                    img_injuryInd.setBackgroundResource(R.drawable.eliminated);
                } else {
                    img_injuryInd.setBackgroundResource(R.drawable.injured);
                }
            } else {
                if (playerStatus.equalsIgnoreCase("i")) {
                    img_injuryInd.setBackgroundResource(R.drawable.doubtful);
                } else if (playerStatus.equalsIgnoreCase("d")) {
                    img_injuryInd.setBackgroundResource(R.drawable.doubtful);
                } else if (playerStatus.equalsIgnoreCase("e")) {
                    img_injuryInd.setBackgroundResource(R.drawable.eliminated);
                } else if (playerStatus.equalsIgnoreCase("s")) {
                    img_injuryInd.setBackgroundResource(R.drawable.suspended);
                } else if (userMatchday > playerMatchday) {
                    img_injuryInd.setBackgroundResource(R.drawable.img_no_points);
                } else
                    img_injuryInd.setVisibility(View.GONE);
            }
        } else
            img_injuryInd.setVisibility(View.GONE);
    }

    /**
     * Lowercases only the first character and sets the text, e.g. "V ABC" becomes "v ABC". The
     * text must be at least one character long, since substring(0, 1) throws on an empty string;
     * callers here pass fixture text already checked to be non-empty.
     */
    public void setFixturesText(TextView tv, String fixtures) {
        String firstLetterCap = fixtures.substring(0, 1).toLowerCase();
        fixtures = firstLetterCap + fixtures.substring(1);
        tv.setText(fixtures);
    }
}
