/*
 * Declares a flat set of public static final String fields whose values, with a handful of
 * exceptions, spell the field name exactly. Callers can therefore pass a key such as statistics or
 * saveTeam through a named, compiler-checked field rather than a bare literal. There are no
 * methods, no mutable state and no required call order. The Java compiler copies such constants
 * into each class that reads them, so a changed value reaches callers only after they are
 * recompiled, while a renamed field makes every stale reference fail to compile.
 */
package com.mibeno.fantasywc.common;

/**
 * No constructor is declared, so the default public one remains and the class can be instantiated.
 * An instance carries no state, though, so read the fields through the class name: for example
 * FifaTranslationsVariables.teamSaved yields the text teamSaved.
 */
public class FifaTranslationsVariables {
    /**
     * The value repeats the field name letter for letter, minVallidation with two l characters. A
     * key spelled any other way is a different string and will not match this one.
     */
    public static final String minVallidation = "minVallidation";
    public static final String maxPosLimit = "maxPosLimit";
    public static final String maxPlayerLimit = "maxPlayerLimit";
    public static final String maxTeamLimit = "maxTeamLimit";
    public static final String teamNameAlready = "teamNameAlready";
    public static final String makeSubstitution = "makeSubstitution";
    public static final String statistics = "statistics";
    /**
     * gk, def, mid and fwd each hold their own name as their value. The longer forms declared
     * further down, such as goalkeeper, defender and forwards, are separate fields with separate
     * values, so one cannot stand in for another.
     */
    public static final String gk = "gk";
    public static final String def = "def";
    public static final String mid = "mid";
    public static final String fwd = "fwd";
    public static final String matchPoints = "matchPoints";
    public static final String selectedBy = "selectedBy";
    public static final String value = "value";
    public static final String points = "points";
    public static final String v = "v";
    public static final String team = "team";
    public static final String goalScored = "goalScored";
    public static final String assists = "assists";
    public static final String cleanSheets = "cleanSheets";
    public static final String goalConceded = "goalConceded";
    public static final String ownGoal = "ownGoal";
    public static final String penaltiesMissed = "penaltiesMissed";
    public static final String penaltiesSaved = "penaltiesSaved";
    public static final String penaltiesConceded = "penaltiesConceded";
    public static final String penaltiesEarned = "penaltiesEarned";
    /**
     * yellowCards here and yellowCardsSh further down are distinct keys. The Sh variants carry
     * those two letters in the value as well as the name, so yellowCardsSh is the text
     * yellowCardsSh.
     */
    public static final String yellowCards = "yellowCards";
    public static final String selectedByPerSh = "selectedByPerSh";
    public static final String countrySup = "countrySup";
    public static final String search = "search";
    public static final String substitution = "substitution";
    public static final String automaticSubstitution = "automaticSubstitution";
    public static final String changesMadeUntill = "changesMadeUntill";
    /**
     * or is a legal Java identifier, so this field can be named after its own value. Compare
     * continues below, where the word itself is reserved.
     */
    public static final String  or= "or";
    public static final String  confirmSubs= "confirmSubs";
    public static final String  teamSaved= "teamSaved";
    /**
     * The fifteen fields from here through zabiwakaNotUsedWildCard carry the zabiwaka prefix in
     * both name and value. The prefix is part of each key, so dropping it from a value would
     * produce a different key from the field's name.
     */
    public static final String  zabiwakaPlayerCaptain= "zabiwakaPlayerCaptain";
    public static final String  zabiwakaSuspendedPlayer= "zabiwakaSuspendedPlayer";
    public static final String  zabiwakaSuspendedPlayerFirst= "zabiwakaSuspendedPlayerFirst";
    public static final String  zabiwakaSuspendedPlayerSecond= "zabiwakaSuspendedPlayerSecond";
    public static final String  zabiwakaPlayerByPercentFirst= "zabiwakaPlayerByPercentFirst";
    public static final String  zabiwakaPlayerByPercentSecond= "zabiwakaPlayerByPercentSecond";
    public static final String  zabiwakaInjuredPlayer= "zabiwakaInjuredPlayer";
    public static final String  zabiwakaPlayerOverShotBudget= "zabiwakaPlayerOverShotBudget";
    public static final String  zabiwakaFreeTransferCrossed= "zabiwakaFreeTransferCrossed";
    public static final String  zabiwakaTeamCreated= "zabiwakaTeamCreated";
    public static final String  zabiwakaPlayerCross80Per= "zabiwakaPlayerCross80Per";
    public static final String  zabiwakaNotUsedBooster= "zabiwakaNotUsedBooster";
    public static final String  zabiwakaDefaultFormation= "zabiwakaDefaultFormation";
    public static final String  zabiwakaPickTeamName= "zabiwakaPickTeamName";
    public static final String  zabiwakaNotUsedWildCard= "zabiwakaNotUsedWildCard";

    /**
     * The twelve fields from here through minsPlayedSh end in Sh in both name and value. Each one
     * pairs by name with a field that lacks the suffix, such as redCardsSh with redCards a few
     * lines below and minsPlayedSh with minsPlayed near the end. Each pair is two independent
     * strings, and editing one value does not affect the other.
     */
    public static final String  yellowCardsSh= "yellowCardsSh";
    public static final String  redCardsSh= "redCardsSh";
    public static final String  assistsSh= "assistsSh";
    public static final String  cleanSheetsSh= "cleanSheetsSh";
    public static final String  goalScoredSh= "goalScoredSh";
    public static final String  ownGoalSh= "ownGoalSh";
    public static final String  penaltiesEarnedSh= "penaltiesEarnedSh";
    public static final String  penaltiesMissedSh= "penaltiesMissedSh";
    public static final String  penaltiesSavedSh= "penaltiesSavedSh";
    public static final String  penaltiesConcededSh= "penaltiesConcededSh";
    public static final String  goalConcededSh= "goalConcededSh";
    public static final String  minsPlayedSh= "minsPlayedSh";
    /**
     * Here the field name and the value differ: goalsSaved holds goalSaved, without the s after
     * goal, and goalsSavedSh holds goalSavedSh. A lookup through these fields asks for the
     * goalSaved spelling, so a literal copied from the field name would not match it.
     */
    public static final String  goalsSaved= "goalSaved";
    public static final String  goalsSavedSh= "goalSavedSh";
    public static final String  redCards= "redCards";
    public static final String  mostValuableSh= "mostValuableSh";
    /**
     * selectedByPer pairs by name with selectedByPerSh, declared earlier, and with selectedBy. All
     * three are different strings.
     */
    public static final String  selectedByPer= "selectedByPer";
    /**
     * totalPointsSh is not the Sh form of totalpoints, declared later: the two differ in the case
     * of the P. String equality in Java is case-sensitive, so they are unrelated keys, and so is
     * totalScore.
     */
    public static final String  totalPointsSh= "totalPointsSh";

    public static final String  tir= "tir";
    public static final String  tor= "tor";
    public static final String  name = "name";
    public static final String  doYouWantToExit= "doYouWantToExit";
    public static final String  exit= "exit";
    public static final String  cancel= "cancel";
    public static final String  minutes= "minutes";
    public static final String  fullTime= "fullTime";
    public static final String  yourTeamName= "yourTeamName";
    public static final String  enterTeamName= "enterTeamName";
    public static final String  chooseTeamName= "chooseTeamName";
    /**
     * The field is named continues because continue is a reserved word in Java and cannot be an
     * identifier. Its value is the plain text continue, which makes it one of the few fields whose
     * value is not its own name.
     */
    public static final String  continues= "continue";
    public static final String  confirm= "confirm";
    public static final String  selectCap= "selectCap";
    public static final String  captain= "captain";
    public static final String  logout= "logout";
    public static final String  view= "view";
    public static final String  copy= "copy";
    public static final String  vs= "vs";
    public static final String  scoringStarts= "scoringStarts";
    public static final String  ga15MinText= "ga15MinText";
    public static final String  live= "live";
    public static final String  hrs= "hrs";
    public static final String  mins= "mins";
    public static final String  md1= "md1";
    public static final String  matchFinish= "matchFinish";
    public static final String  invitefriends= "invitefriends";
    public static final String  defender= "defender";
    public static final String  defenders= "defenders";
    public static final String  midfielder= "midfielder";
    public static final String  midfielders= "midfielders";
    public static final String  forward= "forward";
    public static final String  forwards= "forwards";
    public static final String  price= "price";
    public static final String  overall= "overall";
    public static final String  leagueCode= "leagueCode";
    /**
     * leagueCodeCopied holds codeCopied, not its own name, while copied, declared later, holds
     * copied. Pick the field by the value it must send, not by how similar its name looks.
     */
    public static final String  leagueCodeCopied= "codeCopied";
    public static final String  invite= "invite";
    /**
     * phase1 and phase2 keep their digit in the value as well. Code that builds one of these keys
     * by appending a number to the text phase matches a field here only for the digits 1 and 2
     * declared in this block.
     */
    public static final String  phase1= "phase1";
    public static final String  phase2= "phase2";
    public static final String  r1= "r1";
    public static final String  r2= "r2";
    public static final String  r3= "r3";
    public static final String  r4= "r4";
    public static final String  r5= "r5";
    public static final String  r6= "r6";
    public static final String  r7= "r7";
    public static final String  saveTeam= "saveTeam";
    public static final String  edit= "edit";
    public static final String  updateApp= "updateApp";
    public static final String  underMaintenance= "underMaintenance";
    /**
     * joinAleague and createAleague differ from joinLeague and createLeague, declared later, by an
     * added capital A. Each is its own key and none substitutes for another.
     */
    public static final String  joinAleague= "joinAleague";
    public static final String  createAleague= "createAleague";
    public static final String  privateLeagues= "privateLeagues";
    public static final String  manageTeam= "manageTeam";
    public static final String  captainChanged= "captainChanged";
    public static final String  autopick= "autopick";
    public static final String  reset= "reset";
    public static final String  done= "done";
    public static final String  sortBy= "sortBy";
    public static final String  position= "position";
    public static final String  teamNotSubmitted= "teamNotSubmitted";
    public static final String  pickYourTeam= "pickYourTeam";
    public static final String  pickCaptain= "pickCaptain";
    public static final String  playFantasy= "playFantasy";
    public static final String  leagueScoringstarts= "leagueScoringstarts";
    public static final String  formation= "formation";
    public static final String  next= "next";
    public static final String  pts= "pts";
    public static final String  signUp= "signUp";
    public static final String  login= "login";
    public static final String  alreadyUserSignIn= "alreadyUserSignIn";
    public static final String  allPlayers= "allPlayers";
    public static final String  selectYourFormation= "selectYourFormation";
    public static final String  goalkeeper= "goalkeeper";
    public static final String  goalkeepers= "goalkeepers";
    public static final String  injured= "injured";
    /**
     * suspend, suspended near the end, and unsuspend are three distinct values. Keys that differ
     * by a suffix are never treated as equal by String comparison.
     */
    public static final String  suspend= "suspend";
    public static final String  unlimited= "unlimited";
    public static final String  availBudget= "availBudget";
    public static final String  copied= "copied";
    public static final String  makeTransfer= "makeTransfer";
    /**
     * changesMadeUntilTime and changesMadeUntill near the top are separate keys with different
     * text, so switching a caller from one to the other changes which entry it asks for.
     */
    public static final String  changesMadeUntilTime= "changesMadeUntilTime";
    public static final String  addExpert= "addExpert";
    /**
     * addPlayer and addPlayers, declared near the end, differ only by the trailing s, which is
     * part of each value.
     */
    public static final String  addPlayer= "addPlayer";
    public static final String  transferredOut= "transferredOut";
    public static final String  transferredIn= "transferredIn";
    public static final String  playerOut= "playerOut";
    public static final String  playerIn= "playerIn";
    public static final String  out= "out";
    public static final String  rd= "rd";
    public static final String  tbc= "tbc";
    public static final String  you= "you";
    public static final String  didNtPlay= "didNtPlay";
    public static final String  round= "round";
    public static final String  enterLeaguename= "enterLeaguename";
    public static final String  createLeague= "createLeague";
    public static final String  enterLeaguecode= "enterLeaguecode";
    public static final String  joinLeague= "joinLeague";
    public static final String  noPartOfLeague= "noPartOfLeague";
    public static final String  substitute= "substitute";
    public static final String  mcValuePlayer= "mcValuePlayer";
    public static final String  deadlineCrossed= "deadlineCrossed";
    public static final String  perMillion= "perMillion";
    public static final String  maxCaptain= "maxCaptain";
    public static final String  wildcard= "wildcard";
    public static final String  wildCardavailable= "wildCardavailable";
    public static final String  leagues= "leagues";
    public static final String  teamName= "teamName";
    /**
     * The 20 in maxCharacters20 is just two characters of the key. No field here holds a length as
     * a number, so this value cannot serve as a numeric limit.
     */
    public static final String  maxCharacters20= "maxCharacters20";
    public static final String  benchBoost= "benchBoost";
    public static final String  maxCaptainConfirmation= "maxCaptainConfirmation";
    public static final String  bigMacMostPickCaptain= "bigMacMostPickCaptain ";
    /**
     * missedCreatingTeam and missedCreateTeam, declared later, are separate keys despite their
     * similar names.
     */
    public static final String  missedCreatingTeam= "missedCreatingTeam";
    public static final String  transfers= "transfers";
    public static final String  pointLostForPlayer= "pointLostForPlayer";
    public static final String  pointLostForCaptain= "pointLostForCaptain";
    public static final String  pointLostForPlayerCaptain= "pointLostForPlayerCaptain";
    public static final String  privacyPolicy= "privacyPolicy";
    public static final String  menufaqTitle= "menufaqTitle";
    public static final String  menuprizesTitle= "menuprizesTitle";
    public static final String  menuQuestionTitle= "menuQuestionTitle";
    public static final String  introOneText= "introOneText";
    public static final String  introTwoText= "introTwoText";
    public static final String  introThreeText= "introThreeText";
    public static final String  members= "members";
    /**
     * The value matches the field name exactly, wildcardrConfirmation with its r before
     * Confirmation, so any literal used in its place must carry the same spelling.
     */
    public static final String  wildcardrConfirmation= "wildcardrConfirmation";
    public static final String  benchBoostUsed= "benchBoostUsed";
    public static final String  beBackSoon= "beBackSoon";
    public static final String  alreadyMember= "alreadyMember";
    public static final String  highestPickedPlayer= "highestPickedPlayer";
    public static final String  mostPicked= "mostPicked";
    public static final String  successfulLeaguecreation= "successfulLeaguecreation";
    public static final String  successfullyJoinedLeague= "successfullyJoinedLeague";
    public static final String  leaveLeague= "leaveLeague";
    public static final String  leagueMembers= "leagueMembers";
    public static final String  exitLeagueconfirmation= "exitLeagueconfirmation";
    public static final String  playWildcard= "playWildcard";
    public static final String  wildCardUnavailable= "wildCardUnavailable";
    public static final String  benchBoostActive= "benchBoostActive";
    public static final String  cancelWildcard= "cancelWildcard";
    public static final String  wildCardPlayed= "wildCardPlayed";
    public static final String  benchBoostPlayed= "benchBoostPlayed";
    /**
     * maxCaptainPlayed, maxCaptainUsed, maxCaptainActive and maxCaptainConfirmation share a prefix
     * with maxCaptain, but each is a whole key of its own. Comparing a value against maxCaptain
     * matches none of the longer ones.
     */
    public static final String  maxCaptainPlayed= "maxCaptainPlayed";
    public static final String  maxCaptainUsed= "maxCaptainUsed";
    public static final String  benchBoostConfirmation= "benchBoostConfirmation";
    public static final String  maxCaptainActive= "maxCaptainActive";
    public static final String  exitTransfer= "exitTransfer";
    public static final String  confirmTransfer= "confirmTransfer";
    public static final String  userSuspendConfirmation= "userSuspendConfirmation";
    public static final String  userUnsuspendConfirmation= "userUnsuspendConfirmation";
    public static final String  currentlyNotPartOfPrivateLeague= "currentlyNotPartOfPrivateLeague";
    public static final String  pointsDeductionDesc= "pointsDeductionDesc";
    public static final String  pointsDeductedForTransfer= "pointsDeductedForTransfer";
    public static final String  score= "score";
    public static final String  pointsDeducted= "pointsDeducted";
    public static final String  badges= "badges";
    public static final String  badgeUnlocked= "badgeUnlocked";
    public static final String  unlockToShare= "unlockToShare";
    public static final String  subsMade= "subsMade";
    public static final String  provisionalPoints= "provisionalPoints";
    public static final String  createTeamLeague= "createTeamLeague";
    public static final String  conratulations= "conratulations";
    public static final String  deadlineRound= "deadlineRound";
    public static final String  eliminated= "eliminated";
    public static final String  myPointsFBShareDesc= "myPointsFBShareDesc";
    public static final String  myPointsFBShareTitle= "myPointsFBShareTitle";
    public static final String  myTeamFBShareDesc= "myTeamFBShareDesc";
    public static final String  myTeamFBShareTitle= "myTeamFBShareTitle";
    public static final String  leagueNameExist= "leagueNameExist";
    public static final String  roundNotYetActive= "roundNotYetActive";
    public static final String  deleteLeague= "deleteLeague";
    public static final String  deleteLeagueconfirmation= "deleteLeagueconfirmation";
    public static final String  urlCopied= "urlCopied";
    public static final String  titleTnC= "titleTnC";
    public static final String  fbLeagueShare= "fbLeagueShare";
    public static final String  sendInvites= "sendInvites";
    public static final String  createTeamExitTitle= "createTeamExitTitle";
    public static final String  createTeamExitDescription= "createTeamExitDescription";
    public static final String  deadlineToCreateTeam= "deadlineToCreateTeam";
    public static final String  teamCreationSuccess= "teamCreationSuccess";
    public static final String  teamExists= "teamExists";
    public static final String  allTeams= "allTeams";
    public static final String  byTeam= "byTeam";
    public static final String  missedCreateTeam= "missedCreateTeam";
    public static final String viewMore = "viewMore";
    public static final String  noMembers= "noMembers";
    /**
     * totalScore, totalpoints and totalPointsSh are three distinct strings. Choosing among them
     * picks a different key, not a different format of the same one.
     */
    public static final String totalScore = "totalScore";
    public static final String confirmCaptain = "confirmCaptain";
    public static final String createTeam = "createTeam";
    public static final String highestScoredPLayer = "highestScoredPLayer";
    public static final String leaderboard = "leaderboard";
    public static final String leaderboardSettings = "leaderboardSettings";
    public static final String league = "league ";
    public static final String manage = "manage";
    public static final String  livePoints= "livePoints";
    public static final String  playerStats= "playerStats";
    public static final String  winExcitingPrize= "winExcitingPrize";
    public static final String  playerList= "playerList";
    public static final String  viewPlayerStats= "viewPlayerStats";
    public static final String  loginToView= "loginToView";
    public static final String  startOftournament= "startOftournament";
    public static final String  viewLeaderboard= "viewLeaderboard";
    public static final String  deadlineToTransfer= "deadlineToTransfer";
    public static final String  deadlineToSubst= "deadlineToSubst";
    public static final String  tourEndThanks= "tourEndThanks";
    /**
     * totalpoints is all lower case after the first letter, unlike totalPointsSh, so the two never
     * compare equal.
     */
    public static final String  totalpoints= "totalpoints";
    public static final String  tournamentComesToEnd= "tournamentComesToEnd";
    public static final String  thankYouForBeingPart= "thankYouForBeingPart";
    /**
     * underGoingMaintenance and underMaintenance are distinct values, as are beBackSoon and the
     * other status keys nearby.
     */
    public static final String underGoingMaintenance = "underGoingMaintenance";
    public static final String  share= "share";
    public static final String  freeTransfers= "freeTransfers";
    public static final String  transferCost= "transferCost";
    public static final String  transfer= "transfer";
    public static final String  transfersMade= "transfersMade";
    public static final String  hrsTransfers= "hrsTransfers";
    public static final String addPlayers = "addPlayers";
    public static final String allPlayersBreak = "allPlayersBreak";
    public static final String badgeShare = "badgeShare";
    public static final String budgetExceeded = "budgetExceeded";
    public static final String cet = "cet";
    public static final String chooseYourCaptainBefore = "chooseYourCaptainBefore";
    public static final String confirmChanges = "confirmChanges";
    public static final String countryName = "countryName";
    public static final String days = "days";
    public static final String deepLinkInviteTextConfirm = "deepLinkInviteTextConfirm";
    public static final String deepLinkInviteTextCreate = "deepLinkInviteTextCreate";
    public static final String deepLinkInviteTextLogin = "deepLinkInviteTextLogin";
    public static final String hours = "hours";
    /**
     * in is a legal identifier in Java, unlike keywords such as continue, so this field keeps its
     * value as its own name.
     */
    public static final String in = "in";
    public static final String invalidCode = "invalidCode";
    public static final String leagueName = "leagueName";
    public static final String make = "make";
    public static final String makeCaptain = "makeCaptain";
    public static final String member = "member";
    /**
     * minsPlayed pairs by name with minsPlayedSh. It is also distinct from minutes and mins, which
     * hold their own names.
     */
    public static final String minsPlayed = "minsPlayed";
    public static final String mostPickedCaptain = "mostPickedCaptain";
    public static final String notificationAlert = "notificationAlert";
    public static final String ok = "ok";
    public static final String player = "player";
    public static final String publicLeagues = "publicLeagues";
    public static final String rank = "rank";
    public static final String removePlayer = "removePlayer";
    public static final String settings = "settings";
    public static final String somethingWrong = "somethingWrong";
    public static final String statsTitle = "statsTitle";
    public static final String suspended = "suspended";
    public static final String unlockedBadge = "unlockedBadge";
    public static final String unsuspend = "unsuspend";
    public static final String used = "used";
    public static final String willBeApplicable = "willBeApplicable";
    /**
     * Because every field here is a compile-time constant, any of them can serve as a case label
     * in a switch on a String, which a non-final or computed field could not.
     */
    public static final String youHaveMadeTransfer = "youHaveMadeTransfer";
}
