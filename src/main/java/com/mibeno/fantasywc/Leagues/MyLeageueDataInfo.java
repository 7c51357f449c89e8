/*
 * Plain data holder for one league and its member list, with public fields and getter/setter pairs
 * that only read or assign those fields. Counts, ids and flags other than the two booleans are
 * kept as strings, and nothing here parses or checks them. The nested MembersInfo type describes
 * one member row, and the outer object holds a list of them. Some fields, such as LP_GamedayId,
 * have no accessor and are reached through the public field itself.
 */
package com.mibeno.fantasywc.Leagues;

import java.util.ArrayList;

/**
 * Every field starts null, except the two booleans, which start false, and the member list, which
 * starts empty.
 */
public class MyLeageueDataInfo {
	public String LeagueId;
	public String LeagueName;
	public String LeagueCode;
	/**
	 * Stored as text, so a caller that needs a number must parse it and handle null or non-numeric
	 * values itself.
	 */
	public String TotalMembers;
	public boolean IsPublic;
	public String Notation;
	public String isType;
	public String TotalLeagues;
    public String PointsGamedayId;
    public String LP_GamedayId;
    public String ShareLoad;

    public String TotalMembersPagination;
	public String TotalTransfers;
	public String TotalSubstitutions;
	public boolean IsUserAdmin;
	/**
	 * Package-private but initialised to an empty list, so getMembersInfoArrayList returns a
	 * usable list even if the setter is never called.
	 */
	ArrayList<MembersInfo> membersInfoArrayList=new ArrayList<>();

    public String getPointsGamedayId() {
        return PointsGamedayId;
    }

    public void setPointsGamedayId(String pointsGamedayId) {
        PointsGamedayId = pointsGamedayId;
    }

    public String getLeagueId() {
		return LeagueId;
	}
	public void setLeagueId(String leagueId) {
		LeagueId = leagueId;
	}
	public String getLeagueName() {
		return LeagueName;
	}
	public void setLeagueName(String leagueName) {
		LeagueName = leagueName;
	}
	public String getLeagueCode() {
		return LeagueCode;
	}
	public void setLeagueCode(String leagueCode) {
		LeagueCode = leagueCode;
	}
	public String getTotalMembers() {
		return TotalMembers;
	}
	public void setTotalMembers(String totalMembers) {
		TotalMembers = totalMembers;
	}
	public String getTotalMembersPagination() {
		return TotalMembersPagination;
	}
	public void setTotalMembersPagination(String totalMembersPagination) {
		TotalMembersPagination = totalMembersPagination;
	}
	public String getTotalTransfers() {
		return TotalTransfers;
	}
	public void setTotalTransfers(String totalTransfers) {
		TotalTransfers = totalTransfers;
	}
	public String getTotalSubstitutions() {
		return TotalSubstitutions;
	}
	public void setTotalSubstitutions(String totalSubstitutions) {
		TotalSubstitutions = totalSubstitutions;
	}
	public boolean isUserAdmin() {
		return IsUserAdmin;
	}
	public void setIsUserAdmin(boolean isUserAdmin) {
		IsUserAdmin = isUserAdmin;
	}
	public boolean isPublic() {
		return IsPublic;
	}
	public void setIsPublic(boolean isPublic) {
		IsPublic = isPublic;
	}
	public String getTotalLeagues() {
		return TotalLeagues;
	}
	public void setTotalLeagues(String totalLeagues) {
		TotalLeagues = totalLeagues;
	}
	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this object's member list.
	 */
	public ArrayList<MembersInfo> getMembersInfoArrayList() {
		return membersInfoArrayList;
	}
	/**
	 * Stores the reference it is given, so later changes to the caller's list show here, and
	 * passing null makes the getter return null.
	 */
	public void setMembersInfoArrayList(ArrayList<MembersInfo> membersInfoArrayList) {
		this.membersInfoArrayList = membersInfoArrayList;
	}
	
	
	
	public String getIsType() {
		return isType;
	}
	public void setIsType(String isType) {
		this.isType = isType;
	}

	
	public String getNotation() {
		return Notation;
	}
	public void setNotation(String notation) {
		Notation = notation;
	}

    public String getShareLoad() {
        return ShareLoad;
    }

    public void setShareLoad(String shareLoad) {
        ShareLoad = shareLoad;
    }

    /**
     * Static nested type, so instances can be created without an enclosing league object.
     * FullName, GamedayPoints, NotationmemberInfo, UserId and UserTeamId have no accessors and are
     * read through their public fields.
     */
    public static class MembersInfo {
		public String FullName;
		public String LeagueId;
		public String MemberInfo;
		public String GUID;
		public String UserName;
		public String TeamName;
		public String IsLocked;
		/**
		 * Primitive boolean, so it is false until set, unlike the string fields, which stay null.
		 */
		public boolean IsAdmin;
		public String Points;
		public String Rank;
		public String Trend;
		public String TotalMembers;
		public String GamedayPoints;
		public String NotationmemberInfo;
        /**
         * Both flags are strings that start as "0" rather than null, so comparing them to "0"
         * works before any setter runs.
         */
        public String isSelected="0";
        public String isAlreadyMember="0";
        public String UserId;
        public String UserTeamId;

		public String getLeagueId() {
			return LeagueId;
		}
		public void setLeagueId(String leagueId) {
			LeagueId = leagueId;
		}
		public String getMemberInfo() {
			return MemberInfo;
		}
		public void setMemberInfo(String memberInfo) {
			MemberInfo = memberInfo;
		}
		public String getGUID() {
			return GUID;
		}
		public void setGUID(String gUID) {
			GUID = gUID;
		}
		public String getUserName() {
			return UserName;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public String getTeamName() {
			return TeamName;
		}
		public void setTeamName(String teamName) {
			TeamName = teamName;
		}
		public String getIsLocked() {
			return IsLocked;
		}
		public void setIsLocked(String isLocked) {
			IsLocked = isLocked;
		}
		public boolean isAdmin() {
			return IsAdmin;
		}
		public void setIsAdmin(boolean isAdmin) {
			IsAdmin = isAdmin;
		}
		public String getPoints() {
			return Points;
		}
		public void setPoints(String points) {
			Points = points;
		}
		public String getRank() {
			return Rank;
		}
		public void setRank(String rank) {
			Rank = rank;
		}
		public String getTrend() {
			return Trend;
		}
		public void setTrend(String trend) {
			Trend = trend;
		}
		public String getTotalMembers() {
			return TotalMembers;
		}
		public void setTotalMembers(String totalMembers) {
			TotalMembers = totalMembers;
		}
		
		
		
        public String getIsSelected() {
			return isSelected;
		}
		/**
		 * Accepts any string; nothing here limits the value to "0" or another fixed set.
		 */
		public void setIsSelected(String isSelected) {
			this.isSelected = isSelected;
		}

		public String getIsAlreadyMember() {
			return isAlreadyMember;
		}
		public void setIsAlreadyMember(String isAlreadyMember) {
			this.isAlreadyMember = isAlreadyMember;
		}
	}
}
