package hky.special.dermatology.club.bean;

/** What knowledgeCircle/updateFollow answers to the follow list; the list reads nothing from it. */
public class KnowledgelistBean {
}
