package hky.special.dermatology.club.bean;

/** The data of an answer that only reports success (follow, state changes); callers read its respCode. */
public class ResultBean {
}
