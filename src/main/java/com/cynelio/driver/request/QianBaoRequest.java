/*
 * Sends the wallet requests: withdrawal, bank card list, adding and deleting a bank card, adding
 * and fetching contracts, and the change record. Each method reloads the token into the shared
 * token field and builds an OkDate with a RequestConstant endpoint and a JSON body. It then wraps
 * the OkDate with OkHttpUtil.posts and passes the request with a tag to RequestUtil.test.
 */
package com.cynelio.driver.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.cynelio.driver.request.bean.InsBankInputBean;
import com.cynelio.driver.util.SPUtil;
import com.cynelio.driver.util.http.OkDate;
import com.cynelio.driver.util.http.OkHttpUtil;
import com.cynelio.driver.util.http.RequestUtil;

import okhttp3.Request;

public class QianBaoRequest {

    /**
     * Overwritten at the start of every method, so it holds the token read by the latest call.
     */
    String token;

    private Gson gson = new Gson();

    /**
     * 提现
     * @param con
     * @param hd
     * @param bid
     * @param money
     */
    public void takeMoney(final Context con,final Handler hd, String bid, String money){
        token = SPUtil.getSP(con, "user", "token");
        // bid and money are inserted unquoted, so both must be numeric text; bid "7" and money
        // "100.50" give {"bankCardId": 7, "tradeMoney": 100.50, "tradeTitle": ""}, laid out with
        // newlines and tabs.
        String json = "{\n" +
                "\t\"bankCardId\": " + bid + ",\n" +
                "\t\"tradeMoney\": " + money + ",\n" +
                "\t\"tradeTitle\": \"\"\n" +
                "}";
        OkDate okDate = new OkDate(RequestConstant.getTIXIAN(),"post",json);
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"tixian",request,con,hd);
    }

    /**
     * 获取银行卡列表
     * @param con
     * @param hd
     */
    public void getBankCardList(final Context con,final Handler hd){
        token = SPUtil.getSP(con, "user", "token");
        OkDate okDate = new OkDate(RequestConstant.getBankCardListUrl(),"post","");
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"bcb",request,con,hd);
    }

    /**
     * 删除银行卡
     * @param con
     * @param hd
     * @param id
     */
    public void deleteBankCard(final Context con,final Handler hd, final int id){
        token = SPUtil.getSP(con, "user", "token");
        // An id of 5 gives the body {"id":5}, which is also logged under the tag "id".
        String json = "{\"id\":" + id + "}";
        Log.e("id",json);
        OkDate okDate = new OkDate(RequestConstant.getDeleteBankcard(),"post",json);
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"bankdelete",request,con,hd);
    }

    /**
     * 添加银行卡
     * @param con
     * @param hd
     * @param ibib
     */
    public void insBankCard(final Context con,final Handler hd,InsBankInputBean ibib){
        token = SPUtil.getSP(con, "user", "token");
        // Gson turns the InsBankInputBean's fields into the JSON keys.
        OkDate okDate = new OkDate(RequestConstant.getInsBankcard(),"post",gson.toJson(ibib));
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"insBank",request,con,hd);
    }

    public void addContracts(final Context con,final Handler hd){
        token = SPUtil.getSP(con, "user", "token");
        // Sends an empty string body, with only the token attached.
        OkDate okDate = new OkDate(RequestConstant.getAddContracts(),"post","");
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"addContracts",request,con,hd);
    }

    public void getContracts(final Context con,final Handler hd){
        token = SPUtil.getSP(con, "user", "token");
        OkDate okDate = new OkDate(RequestConstant.getGetContracts(),"post","");
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"getContracts",request,con,hd);

    }

    public void changeRecord(final Context con,final Handler hd){
        token = SPUtil.getSP(con, "user", "token");
        // Always requests page 1 with 10 entries; this method cannot ask for any other page.
        OkDate okDate = new OkDate(RequestConstant.getChangeRecord(),"post","{\n" +
                "\t\"pageNum\": 1,\n" +
                "\t\"pageSize\": 10\n" +
                "}");
        Request request = OkHttpUtil.posts(okDate,token,con);
        RequestUtil.test(1,"change",request,con,hd);

    }
}
