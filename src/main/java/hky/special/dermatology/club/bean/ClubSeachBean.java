package hky.special.dermatology.club.bean;

/** A word of the club search's history list; the screen keeps its history as CommSearchBean and reads nothing from this. */
public class ClubSeachBean {
}
