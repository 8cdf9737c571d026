/*
 * Keeps one competition the user entered as twelve strings and a list of image strings behind
 * plain accessor pairs, with no checks or conversion. It repeats the eight leading values of
 * GiftOfWeek under the same accessor names, then adds a competition type and competition-prefixed
 * SMS code, SMS recipient, terms and images, so code that fills one holder from another has to map
 * those last ones by hand.
 */
package com.ae.goodliving.main.Class;

import java.util.ArrayList;

/**
 * Plain holder for one competition the user took part in; every value is null until set.
 */
public class MyCompetitionGetter{
	String giftid;
	String Name;
	String Lastdate;
	String Winnerdate;
	String Descp;
	String Logo;
	String Merdesc;
	String Prevwin;
	/**
	 * The type is a free string; no set of allowed values is checked here.
	 */
	String competitiontype;
	String competitionsmscode;
	String competitionsmsto;
	String competitionterms;
	/**
	 * Stored and returned as the same list object, so changes made through either side are seen by
	 * both.
	 */
	ArrayList<String> competitionimgs;
	public String getgiftid() {
		return giftid;
	}
	public void setgiftid(String giftid) {
		this.giftid = giftid;
	}
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public String getLastdate() {
		return Lastdate;
	}
	public void setLastdate(String Lastdate) {
		this.Lastdate = Lastdate;
	}
	public String getWinnerdate() {
		return Winnerdate;
	}
	public void setWinnerdate(String Winnerdate) {
		this.Winnerdate = Winnerdate;
	}
	public String getDescp() {
		return Descp;
	}
	public void setDescp(String Descp) {
		this.Descp = Descp;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String Logo) {
		this.Logo = Logo;
	}
	public String getMerdesc() {
		return Merdesc;
	}
	public void setMerdesc(String Merdesc) {
		this.Merdesc = Merdesc;
	}
	public String getPrevwin() {
		return Prevwin;
	}
	public void setPrevwin(String Prevwin) {
		this.Prevwin = Prevwin;
	}
	public String getcompetitiontype() {
		return competitiontype;
	}
	public void setcompetitiontype(String competitiontype) {
		this.competitiontype = competitiontype;
	}
	public String getcompetitionsmscode() {
		return competitionsmscode;
	}
	public void setcompetitionsmscode(String competitionsmscode) {
		this.competitionsmscode = competitionsmscode;
	}
	public String getcompetitionsmsto() {
		return competitionsmsto;
	}
	public void setcompetitionsmsto(String competitionsmsto) {
		this.competitionsmsto = competitionsmsto;
	}
	public String getcompetitionterms() {
		return competitionterms;
	}
	public void setcompetitionterms(String competitionterms) {
		this.competitionterms = competitionterms;
	}
	public ArrayList<String> getcompetitionimgs() {
		return competitionimgs;
	}
	public void setcompetitionimgs(ArrayList<String> competitionimgs) {
		this.competitionimgs = competitionimgs;
	}
}
