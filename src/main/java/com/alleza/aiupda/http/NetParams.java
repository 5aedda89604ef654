/*
 * Builds a request body as a string-keyed map through chainable adders and turns it into JSON
 * text. Each adder returns the same instance, and writing a key again overwrites the earlier
 * value. A nested NetParams is stored as its inner map, so toJsonString renders a child as a
 * nested JSON object and a list of children as an array of objects.
 */
package com.alleza.aiupda.http;

import blq.ssnb.snbutil.SnbLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetParams {

    private Map<String, Object> params;

    public NetParams() {
        params = new HashMap<>();
    }

    public NetParams addParam(String key, String value){
        this.params.put(key, value);
        return this;
    }

    public NetParams addParam(String key, int value){
        this.params.put(key, value);
        return this;
    }

    public NetParams addParam(String key, long value){
        this.params.put(key, value);
        return this;
    }

    public NetParams addParam(String key, float value){
        this.params.put(key, value);
        return this;
    }

    public NetParams addParam(String key, boolean value){
        this.params.put(key, value);
        return this;
    }

    /**
     * Stores each child's own map rather than a copy, so later changes to a child still reach this
     * request; a null list throws NullPointerException in the loop.
     */
    public NetParams addParam(String key, List<NetParams> param){
        List<Map<String, Object>> data = new ArrayList<>();
        for (NetParams params : param) {
            data.add(params.params);
        }
        this.params.put(key, data);
        return this;
    }

    public NetParams addParamString(String key, List<String> strings){
        this.params.put(key, strings);
        return this;
    }

    public NetParams addParamInt(String key, List<Integer> ints){
        this.params.put(key, ints);
        return this;
    }

    public NetParams addParamLong(String key, List<Long> ints){
        this.params.put(key, ints);
        return this;
    }

    /**
     * Merges every entry of the other instance into this one; where both hold a key, the other's
     * value wins.
     */
    public NetParams addParam(NetParams param){
        this.params.putAll(param.params);
        return this;
    }

    public NetParams addParam(String key, NetParams param){
        this.params.put(key, param.params);
        return this;
    }

    /**
     * Clears first so that keys missing from source do not survive; only the entries are copied,
     * so the two instances keep separate maps.
     */
    public NetParams replaceParams(NetParams source){
        this.params.clear();
        this.params.putAll(source.params);
        return this;
    }

    /**
     * Each call logs the serialized body through SnbLog.se before returning it.
     */
    public String toJsonString(){
        String json = new JSONObject(params).toString();
        SnbLog.se("snblog_http", "request:" + json);
        return json;
    }
}
