/*
 * Builds the parameter map for a signed request. Caller parameters and four common fields (stored
 * id, version code, timestamp, fixed channel) go into a key-sorted map, which createSign joins as
 * "k=v&" pairs, appends a stored key to and hashes. The sign, a stored token, the common fields
 * and the caller's parameters are then merged into one map, with empty values removed.
 */
package com.cydavio.mylibrary.commonutils;

import com.cydavio.mylibrary.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParamsSignUtils {

    /**
     * Signs a request that has no parameters of its own.
     */
    public static Map<String,String> getParamsSign(){
        Map<String,String> aboutMap=new HashMap<>();
        return getParamsSign(aboutMap);
    }

    /**
     * 请求带参数接口的签名
     *
     * @param postParams 参数
     * @return
     */
    public static Map<String,String> getParamsSign(Map<String,String> postParams) {
        long timestamp = System.currentTimeMillis();
        String id = SPUtils.getSharedStringData(BaseApplication.getAppContext(),"id");

        //参与签名的参数
        SortedMap<String,String> sy_tsUserSortedMap=new TreeMap<String,String>();
        // The TreeMap keeps keys in ascending order, so the signed string does not depend on the
        // order of postParams. A null map counts as no parameters.
        if (postParams!=null) {
            for (String key : postParams.keySet()) {
                sy_tsUserSortedMap.put(key, String.valueOf(postParams.get(key)));
            }
        }
        //公共参数
        sy_tsUserSortedMap.put("phYsId", id);
        sy_tsUserSortedMap.put("nowVersion", ApkUtils.getVersionCode(BaseApplication.getAppContext())+"");
        // The signed timestamp is in seconds; the one in allRequestParams is in milliseconds. For
        // example, 1500123 ms is signed as "1500".
        sy_tsUserSortedMap.put("timestamp", timestamp/1000+"");
        sy_tsUserSortedMap.put("channelSign", "dermatology");


        //请求参数
        Map<String,String> allRequestParams=new HashMap<>();
        allRequestParams.put("phYsId", id);
        allRequestParams.put("nowVersion", ApkUtils.getVersionCode(BaseApplication.getAppContext())+"");
        allRequestParams.put("timestamp", timestamp+"");
        allRequestParams.put("channelSign", "dermatology");
        allRequestParams.put("sign",createSign(sy_tsUserSortedMap));
        allRequestParams.put("_token",SPUtils.getSharedStringData(BaseApplication.getAppContext(),"token"));
        LogUtils.e("所有参数:\n" +
                "        sign="+allRequestParams.get("sign")+"\n" +
                "        "+sy_tsUserSortedMap.toString());
        // Caller parameters are added after the common fields, so on a shared key the caller's
        // value is the one sent.
        if (postParams!=null) {
            allRequestParams.putAll(postParams);
        }
        allRequestParams=removeMapEmptyValue(allRequestParams);
        return allRequestParams;
    }
    /**
     * 功能：生成签名
     *
     * @param params
     *            参与签名的参数
     * @return MD5签名结果
     */
    private static String createSign(SortedMap<String,String> params){
        StringBuffer sb = new StringBuffer();
        Set es = params.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String k = (String)entry.getKey();
            String v = (String)entry.getValue();
            // Null, empty or "null" values and the keys "sign" and "key" are left out. For
            // example, {a=1, b=""} gives "a=1&" followed by "key=" and the stored encry_token
            // value, and this string is then hashed and upper-cased.
            if(null != v && !"".equals(v)
                    && !"null".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)
                    ) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=" + SPUtils.getSharedStringData(BaseApplication.getAppContext(),"encry_token"));
        return MD5Utils.encode(sb.toString()).toUpperCase();
    }

    /**
     * Removes entries whose value is null, empty or the literal "null" from the given map itself,
     * and returns that same map. Keys are collected first and removed afterwards, because removing
     * through the map while iterating its key set can throw ConcurrentModificationException.
     */
    public static Map<String,String> removeMapEmptyValue(Map<String,String> mMap){
        Iterator<String> iter = mMap.keySet().iterator();
        List<String> removeFlagList = new ArrayList<>();
        String key = "";
        while(iter.hasNext()){
            key = iter.next();
            if (mMap.get(key) == null || "".equals(mMap.get(key)) || "null".equals(mMap.get(key))) {
                removeFlagList.add(key);
            }
        }
        for (String string : removeFlagList) {
            mMap.remove(string);
        }
        return mMap;
    }


}
