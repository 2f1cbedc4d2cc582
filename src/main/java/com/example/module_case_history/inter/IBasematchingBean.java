/*
 * Lets one result list hold matches of different bean types, each giving an id and a name.
 */
package com.example.module_case_history.inter;

public interface IBasematchingBean {

    String getId();

    String getName();

}
