/*
 * Pairs a skill's display name, shown by AdapterPlayerSkill, with a second skill string; both are
 * fixed at construction.
 */
package com.mibeno.fantasywc.PickSquad.filters;

public class PlayerSkillInfo {
    String playerSkillName;
    String playerSkill;

    public PlayerSkillInfo(String playerSkillName,String playerSkill){
        this.playerSkillName=playerSkillName;
        this.playerSkill=playerSkill;
    }

    public String getPlayerSkillName(){
        return playerSkillName;
    }

    public String getPlayerSkill(){
        return playerSkill;
    }

}
