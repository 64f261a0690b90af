/*
 * Wraps each endpoint of the PDA server as an RxJava Observable that does nothing until
 * subscribed. Most public methods put their arguments into a map, serialize it with JsonUtils and
 * hand it to request. request chains emitte (an HTTP POST to host() plus the path), transThread, a
 * check that the body is JSON, and a parse into CommonResponse that requires code "0". pack
 * instead expects a binary body, and save writes that body to a file through FileUtils. Checks
 * throw BizException, which reaches the subscriber's onError, where DefaultObserver can show it as
 * a dialog.
 */
package com.mirolio.pda.service;

import com.orhanobut.logger.Logger;
import com.mirolio.pda.base.IView;
import com.mirolio.pda.constant.ConstantDevice;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.BizException;
import com.mirolio.pda.module.CommonResponse;
import com.mirolio.pda.module.Optional;
import com.mirolio.pda.module.ResponseEntity;
import com.mirolio.pda.module.dto.DnsGetGoodsDTO;
import com.mirolio.pda.module.dto.GdsGetGoodsDTO;
import com.mirolio.pda.module.dto.ListDepotDTO;
import com.mirolio.pda.module.dto.OgdGetGoodsDTO;
import com.mirolio.pda.module.dto.RecGetGoodsDTO;
import com.mirolio.pda.module.dto.RecPageOgdDTO;
import com.mirolio.pda.module.dto.RecPageVenDTO;
import com.mirolio.pda.module.dto.RetGetGoodsDTO;
import com.mirolio.pda.module.dto.UploadDTO;
import com.mirolio.pda.module.dto.UserLogin;
import com.mirolio.pda.module.dto.UserShopsDTO;
import com.mirolio.pda.module.dto.VersionDTO;
import com.mirolio.pda.module.entity.CimD;
import com.mirolio.pda.module.entity.CimH;
import com.mirolio.pda.module.entity.CqkD;
import com.mirolio.pda.module.entity.CqkH;
import com.mirolio.pda.module.entity.CrlD;
import com.mirolio.pda.module.entity.CrlH;
import com.mirolio.pda.module.entity.DnsD;
import com.mirolio.pda.module.entity.DnsH;
import com.mirolio.pda.module.entity.OgD;
import com.mirolio.pda.module.entity.OgH;
import com.mirolio.pda.module.entity.RecD;
import com.mirolio.pda.module.entity.RecH;
import com.mirolio.pda.module.entity.RetD;
import com.mirolio.pda.module.entity.RetH;
import com.mirolio.pda.util.EndeUtil;
import com.mirolio.pda.util.FileUtils;
import com.mirolio.pda.util.HttpClient;
import com.mirolio.pda.util.JsonUtils;
import com.mirolio.pda.util.ThrowUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 逻辑层，处理远程服务
 *
 */
public class PdaService {

    /**
     * Sends the device ID as the androidid query parameter with a null body and parses the data as
     * UserLogin.Security.
     */
    public static Observable<Optional<UserLogin.Security>> regist() {
        return request("user/regist?androidid=" + ConstantDevice.getDeviceID(), null, UserLogin.Security.class);
    }

    public static Observable<Optional<ListDepotDTO>> listDepot(String shopCode, String venCode, String ogdBillNo) {
        // Posts the shop, vendor and order bill numbers to rec/listDepot; null arguments go into
        // the map unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("shopcode", shopCode);
        params.put("vencode", venCode);
        params.put("ogdbillno", ogdBillNo);
        return request("rec/listDepot", JsonUtils.toJson(params), ListDepotDTO.class);
    }

    /**
     * 获取当前用户的店铺列表
     *
     * @return
     */
    public static Observable<Optional<UserShopsDTO>> shops() {
        // Passes a null body, like regist, so only the path identifies the request.
        return request("user/shops", null, UserShopsDTO.class);
    }

    /**
     * 查询版本信息
     *
     * @return
     */
    public static Observable<Optional<VersionDTO>> checkversion() {
        Map<String, Object> params = new HashMap<>();
        // Unlike shops, sends the serialized empty map as the body instead of null.
        return request("apk/version", JsonUtils.toJson(params), VersionDTO.class);
    }

    public static Observable<Optional<ResponseEntity>> pack(String version) {
        // The shop code is read from Application when pack is called, not at subscription. The
        // byte transformer replaces the JSON and bean steps, so success requires an octet-stream
        // body, and the emitted Optional holds the whole ResponseEntity.
        return emitte("pack/pack?dbversion=" + version + "&shopcode=" + Application.getShop().getShopcode(), null)
                .compose(PdaService.transThread())
                .compose(PdaService.transformerContent2Byte());
    }

    public static Observable<Boolean> save(ResponseEntity entity) throws IOException {
        // FileUtils.saveDbFile runs on the IO scheduler and its boolean result is delivered on the
        // main thread; an exception thrown inside create goes to onError.
        return Observable.<Boolean>create(emitter -> {
            emitter.onNext(FileUtils.saveDbFile(entity));
            emitter.onComplete();
        }).compose(transThread());
    }

    /**
     * 处理日志
     *
     * @param exname
     * @param exmessage
     * @return
     */
    public static Observable<Optional<Void>> log(String exname, String exmessage) {
        // 构造参数Map
        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", ConstantDevice.getDeviceID());
        params.put("exname", exname);
        params.put("exmessage", exmessage);
        // Reading the user ID goes through ConstantSession.userLogin and its user, so any
        // exception here, such as a null session before login, falls back to the "system" user ID.
        try {
            params.put("userid", ConstantSession.userLogin.user.userid);
        } catch (Exception e) {
            params.put("userid", "system");
        }
        return request("apk/log", JsonUtils.toJson(params), Void.class);
    }

    /**
     * 退货录入上传
     *
     * @param head
     * @param details
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitRet(RetH head, List<RetD> details) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        // Server keys differ from getter names: pricetypecode is sent as pricetype, createuser as
        // userid and terminal as devicesn.
        params.put("shopcode", head.getShopcode());
        params.put("depotcode", head.getDepotcode());
        params.put("vencode", head.getVencode());
        params.put("pricetype", head.getPricetypecode());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());
        // 构造Details
        List<Map<String, Object>> items = new ArrayList<>();
        // Each detail becomes one item map, in list order; an empty list uploads an empty items
        // array.
        for (RetD d : details) {
            Map<String, Object> item = new HashMap<>();
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("pri", d.getPri());
            item.put("remark", d.getRemark());
            item.put("createtime", d.getCreatetime());
            items.add(item);
        }
        params.put("items", items);
        // 上传
        return request("ret/upload", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 进货录入上传
     *
     * @param head
     * @param details
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitRec(RecH head, List<RecD> details) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        // Header carries ogdbillno where the return upload carries a price type.
        params.put("shopcode", head.getShopcode());
        params.put("depotcode", head.getDepotcode());
        params.put("vencode", head.getVencode());
        params.put("ogdbillno", head.getOgdbillno());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());
        // 构造Details
        List<Map<String, Object>> items = new ArrayList<>();
        // Receiving items add procdate, orderqty and orderpri to the fields the other uploads
        // send.
        for (RecD d : details) {
            Map<String, Object> item = new HashMap<>();
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("pri", d.getPri());
            item.put("procdate", d.getProcdate());
            item.put("orderqty", d.getOrderqty());
            item.put("orderpri", d.getOrderpri());
            item.put("remark", d.getRemark());
            item.put("createtime", d.getCreatetime());
            items.add(item);
        }
        params.put("items", items);
        // 上传
        return request("rec/upload", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 订单补货录入上传
     *
     * @param head
     * @param details
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitOgd(OgH head, List<OgD> details) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        // The order upload's header adds consdate to the shared header fields.
        params.put("shopcode", head.getShopcode());
        params.put("depotcode", head.getDepotcode());
        params.put("vencode", head.getVencode());
        params.put("consdate", head.getConsdate());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());
        // 构造Details
        List<Map<String, Object>> items = new ArrayList<>();
        for (OgD d : details) {
            Map<String, Object> item = new HashMap<>();
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("pri", d.getPri());
            item.put("remark", d.getRemark());
            item.put("createtime", d.getCreatetime());
            items.add(item);
        }
        params.put("items", items);
        // 上传
        return request("ogd/upload", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 往来调入录入上传
     *
     * @param head
     * @param details
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitDns(DnsH head, List<DnsD> details) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        // The transfer header has alloccode and oosdate and no vendor code.
        params.put("shopcode", head.getShopcode());
        params.put("depotcode", head.getDepotcode());
        params.put("alloccode", head.getAlloccode());
        params.put("oosdate", head.getOosdate());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());
        // 构造Details
        List<Map<String, Object>> items = new ArrayList<>();
        for (DnsD d : details) {
            Map<String, Object> item = new HashMap<>();
            // Transfer items carry no price, unlike the return, receiving and order uploads.
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("remark", d.getRemark());
            item.put("createtime", d.getCreatetime());
            items.add(item);
        }
        params.put("items", items);
        // 上传
        return request("dns/upload", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 上传削价备注记录
     *
     * @param head
     * @param items
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitCrl(CrlH head, List<CrlD> items) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        params.put("shopcode", head.getShopcode());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());
        // The head's noticeno is sent under the key regbillno; this header has no depotcode.
        params.put("regbillno", head.getNoticeno());
        // 构造Detail
        List<Map<String, Object>> innerItems = new ArrayList<>();
        for (CrlD d : items) {
            Map<String, Object> item = new HashMap<>();
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("remark", d.getRemark());
            item.put("createtime", d.getCreatetime());
            innerItems.add(item);
        }
        params.put("items", innerItems);
        // 上传
        return request("check/upload/crl", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 上传柜抽备注抄码记录
     *
     * @param head
     * @param items
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitCqk(CqkH head, List<CqkD> items) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        // This header keeps depotcode, which the crl and cim uploads leave out.
        params.put("shopcode", head.getShopcode());
        params.put("depotcode", head.getDepotcode());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());

        // 构造Detail
        List<Map<String, Object>> innerItems = new ArrayList<>();
        for (CqkD d : items) {
            Map<String, Object> item = new HashMap<>();
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("remark", d.getRemark());
            item.put("createtime", d.getCreatetime());
            // The header's depotcode is repeated in every item, so all items of one upload share a
            // single depot.
            item.put("depotcode", head.getDepotcode());
            innerItems.add(item);
        }
        params.put("items", innerItems);
        // 上传
        return request("check/upload/cqk", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 上传赠品备注核对记录
     *
     * @param head
     * @param items
     * @return
     */
    public static Observable<Optional<UploadDTO>> submitCim(CimH head, List<CimD> items) {
        // 构造Header
        Map<String, Object> params = new HashMap<>();
        params.put("shopcode", head.getShopcode());
        params.put("orderno", head.getOrderno());
        params.put("userid", head.getCreateuser());
        params.put("devicesn", head.getTerminal());
        params.put("createtime", head.getCreatetime());
        params.put("remark", head.getRemark());
        // 构造Detail
        List<Map<String, Object>> innerItems = new ArrayList<>();
        // These items send only gdsno, qty and remark, with no createtime.
        for (CimD d : items) {
            Map<String, Object> item = new HashMap<>();
            item.put("gdsno", d.getGdsno());
            item.put("qty", d.getQty());
            item.put("remark", d.getRemark());
            innerItems.add(item);
        }
        params.put("items", innerItems);
        // 上传
        return request("check/upload/cim", JsonUtils.toJson(params), UploadDTO.class);
    }

    /**
     * 用户登录
     *
     * @param userId
     * @param userPass
     * @return
     */
    public static Observable<Optional<UserLogin>> login(String userId, String userPass) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        // Only the EndeUtil.md5 result of the password is sent, never the typed text. The device
        // key here is deviceSN, while the uploads use devicesn.
        params.put("userpass", EndeUtil.md5(userPass));
        params.put("deviceSN", ConstantDevice.getDeviceID());
        return request("user/login", JsonUtils.toJson(params), UserLogin.class);
    }

    /**
     * 商品扫描
     *
     * @return
     */
    public static Observable<Optional<GdsGetGoodsDTO>> gdsGetGoods(String input) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        // The shop code comes from ConstantSession.shop when the method is called, so a null shop
        // throws a NullPointerException from this call itself rather than through onError.
        params.put("shopcode", ConstantSession.shop.getShopcode());
        return request("gds/getGoods", JsonUtils.toJson(params), GdsGetGoodsDTO.class);
    }

    /**
     * 订单补货输入
     *
     * @return
     */
    public static Observable<Optional<OgdGetGoodsDTO>> ogdGetGoods(String input, String depotcode, String vencode) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        // Depot and vendor narrow the lookup beyond the input and the session shop.
        params.put("shopcode", ConstantSession.shop.getShopcode());
        params.put("depotcode", depotcode);
        params.put("vencode", vencode);
        return request("ogd/getGoods", JsonUtils.toJson(params), OgdGetGoodsDTO.class);
    }

    /**
     * 退货商品
     *
     * @return
     */
    public static Observable<Optional<RetGetGoodsDTO>> retGetGoods(String input, String depotcode, String vencode) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        // Same parameter set as ogdGetGoods but sent to the return endpoint.
        params.put("shopcode", ConstantSession.shop.getShopcode());
        params.put("depotcode", depotcode);
        params.put("vencode", vencode);
        return request("ret/getGoods", JsonUtils.toJson(params), RetGetGoodsDTO.class);
    }

    /**
     * 往来调入商品获取
     *
     * @return
     */
    public static Observable<Optional<DnsGetGoodsDTO>> dnsGetGoods(String input, String depotcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        // Transfer lookups are scoped by depot only, with no vendor.
        params.put("shopcode", ConstantSession.shop.getShopcode());
        params.put("depotcode", depotcode);
        return request("dns/getGoods", JsonUtils.toJson(params), DnsGetGoodsDTO.class);
    }

    /**
     * 进货商品获取
     *
     * @return
     */
    public static Observable<Optional<RecGetGoodsDTO>> recGetGoods(String input, String depotcode, String vencode, String ogdbillno) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        // Adds the order bill number, so receiving lookups can be tied to one order.
        params.put("shopcode", ConstantSession.shop.getShopcode());
        params.put("depotcode", depotcode);
        params.put("vencode", vencode);
        params.put("ogdbillno", ogdbillno);
        return request("rec/getGoods", JsonUtils.toJson(params), RecGetGoodsDTO.class);
    }

    /**
     * 进货时订单单号分页查找
     *
     * @return
     */
    public static Observable<Optional<RecPageOgdDTO>> recPageOgd(String input, int pageSize, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        // Paging values go out as integers under camel-case keys.
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        params.put("shopcode", ConstantSession.shop.getShopcode());
        return request("rec/pageOgd", JsonUtils.toJson(params), RecPageOgdDTO.class);
    }

    /**
     * 进货时供应商分页查找
     *
     * @return
     */
    public static Observable<Optional<RecPageVenDTO>> recPageVen(String input, int pageSize, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("input", input);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        // Vendors are filtered by the logged-in user ID, not by shop; unlike log, a missing
        // session is not caught here.
        params.put("userid", ConstantSession.userLogin.user.userid);
        return request("rec/pageVen", JsonUtils.toJson(params), RecPageVenDTO.class);
    }

    // ******************基础调用******************


    private static <T> Observable<Optional<T>> request(String url, String params, Class<T> clazz) {
        // Because transThread comes first, only the HTTP call runs on the IO scheduler; the
        // content check and JSON parsing that follow run on the main thread.
        return emitte(url, params)
                .compose(PdaService.transThread())
                .compose(PdaService.transformerContent2Json())
                .compose(PdaService.transformerJson2Bean(clazz));
    }

    private static <T> Observable<ResponseEntity> emitte(String url, String params) {
        // The POST runs inside create, so it repeats on every subscription, and a BizException
        // from host() is delivered to onError.
        return Observable.create(emitter -> {
            ResponseEntity reponse = HttpClient.post(host() + url, params);
            emitter.onNext(reponse);
            emitter.onComplete();
        });
    }

    private static <T> ObservableTransformer<T, T> transThread() {
        // subscribeOn puts the upstream work on the IO pool; observeOn moves every later step onto
        // the Android main thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableTransformer<ResponseEntity, String> transformerContent2Json() {
        // The body is decoded as UTF-8 and logged before the type check, so a rejected response
        // still shows its text in the log and in the error.
        return upstream -> upstream.flatMap(response -> {
            byte[] bytes = response.getContentBody();
            if (bytes == null)
                throw new BizException("服务器响字节流为空");
            String json = new String(bytes, StandardCharsets.UTF_8);
            Logger.i("响应参数：%s", json);
            String type = response.getContentType();
            // The content type must equal application/json exactly; a value with parameters, such
            // as a charset suffix, is rejected.
            if (!"application/json".equals(type))
                throw new BizException("服务器响应类型(约定application/json)错误," +
                        "当前为：" + type + ",返回数据为：" + json);
            return Observable.just(json);
        });
    }

    private static ObservableTransformer<ResponseEntity, Optional<ResponseEntity>> transformerContent2Byte() {
        return upstream -> upstream.flatMap(response -> {
            byte[] bytes = response.getContentBody();
            if (bytes == null)
                throw new BizException("服务器响字节流为空");
            String json = new String(bytes, StandardCharsets.UTF_8);
            String type = response.getContentType();
            // On any other type the body text itself becomes the error message.
            if (!"application/octet-stream".equals(type))
                throw new BizException(json);
            return Observable.just(new Optional<>(response));
        });
    }

    private static <T> ObservableTransformer<String, Optional<T>> transformerJson2Bean(Class<T> clazz) {
        return upstream -> upstream.flatMap(json -> {
            // JsonUtils.toObj is given the element class and returns CommonResponse of that type;
            // a null result means nothing usable was parsed.
            CommonResponse<T> response = JsonUtils.toObj(json, clazz);
            if (response == null)
                throw new BizException("服务器响应为空");
            // Success is the string "0"; any other code, including null, throws the server's
            // message, or a default text when that message is blank.
            if (!"0".equals(response.code)) {
                String message = response.message;
                if (message == null || "".equals(message.trim()))
                    message = "调用远程服务出错，服务器没有返回错误信息!";
                throw new BizException(message);
            }
            // data may be null, as for Void endpoints such as log, so it is wrapped in Optional
            // and an item is still emitted.
            return Observable.just(new Optional<>(response.data));
        });
    }

    private static String host() {
        String host = Application.getHost();
        if (host == null || "".equals(host.trim()))
            throw new BizException("尚未配置PDA服务主机号,请在登陆界面中点击点击设置进行配置");
        return "http://" + Application.getHost() + "/pda/";
    }

    /**
     * Subclasses supply onNext. A progress indicator is shown with tip on subscribe and hidden on
     * completion or error; a null view gives the same flow with no UI.
     */
    public abstract static class DefaultObserver<T> implements Observer<T> {

        private io.reactivex.disposables.Disposable disposable;

        private IView view;

        private String tip;

        public DefaultObserver(IView view, String tip) {
            this.view = view;
            this.tip = tip;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The Disposable is kept so onComplete can dispose the subscription.
            this.disposable = d;
            if (view != null)
                view.showProgress(tip);
        }

        @Override
        public void onError(Throwable e) {
            // onComplete runs first, so the progress indicator is hidden before the error dialog
            // appears; a subclass override of onComplete also runs on errors.
            this.onComplete();
            if (view != null)
                view.dialogMessage(ThrowUtils.getMessage(e), SweetAlertDialog.ERROR_TYPE);
        }

        @Override
        public void onComplete() {
            // Disposal is skipped when nothing was stored or the subscription is already disposed.
            if (disposable != null && !disposable.isDisposed())
                disposable.dispose();
            if (view != null)
                view.hideProgress();
        }
    }
}
