/*
 * Builds and holds one data-access object for each of twenty-nine stored record types, all on one
 * database connection and one identity-scope policy. The constructor works in three passes. First
 * it clones each DAO's configuration from the map it is given and gives each clone its own
 * identity scope. Next it builds each DAO on its clone. Last it registers each DAO under its
 * entity class with the base session. Typed getters hand out the built DAOs, and clear() empties
 * every identity scope at once. The map must hold an entry for every DAO class before the session
 * is constructed.
 */
package com.mirolio.pda.dao;

import com.mirolio.pda.module.dl.Depot;
import com.mirolio.pda.module.dl.DepotAllocate;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsDepot;
import com.mirolio.pda.module.dl.GoodsItem;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dl.GoodsVen;
import com.mirolio.pda.module.dl.OgdD;
import com.mirolio.pda.module.dl.OgdH;
import com.mirolio.pda.module.dl.RegD;
import com.mirolio.pda.module.dl.RegH;
import com.mirolio.pda.module.dl.Shop;
import com.mirolio.pda.module.dl.SystemPara;
import com.mirolio.pda.module.dl.Ven;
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
import com.mirolio.pda.module.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's session base, so DAOs registered here can be found by entity class through
 * the base class as well as through the typed getters below.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of each DAO's configuration. Each copy holds the identity scope
     * its DAO uses, which is why clear() works on these rather than on the DAOs.
     */
    private final DaoConfig depotDaoConfig;
    private final DaoConfig depotAllocateDaoConfig;
    private final DaoConfig goodsDaoConfig;
    private final DaoConfig goodsDepotDaoConfig;
    private final DaoConfig goodsItemDaoConfig;
    private final DaoConfig goodsShopDaoConfig;
    private final DaoConfig goodsVenDaoConfig;
    private final DaoConfig ogdDDaoConfig;
    private final DaoConfig ogdHDaoConfig;
    private final DaoConfig regDDaoConfig;
    private final DaoConfig regHDaoConfig;
    private final DaoConfig shopDaoConfig;
    private final DaoConfig systemParaDaoConfig;
    private final DaoConfig venDaoConfig;
    private final DaoConfig cimDDaoConfig;
    private final DaoConfig cimHDaoConfig;
    private final DaoConfig cqkDDaoConfig;
    private final DaoConfig cqkHDaoConfig;
    private final DaoConfig crlDDaoConfig;
    private final DaoConfig crlHDaoConfig;
    private final DaoConfig dnsDDaoConfig;
    private final DaoConfig dnsHDaoConfig;
    private final DaoConfig ogDDaoConfig;
    private final DaoConfig ogHDaoConfig;
    private final DaoConfig recDDaoConfig;
    private final DaoConfig recHDaoConfig;
    private final DaoConfig retDDaoConfig;
    private final DaoConfig retHDaoConfig;
    private final DaoConfig userDaoConfig;

    /**
     * Each DAO is built once in the constructor and never replaced, so every getter call on one
     * session returns the same DAO instance.
     */
    private final DepotDao depotDao;
    private final DepotAllocateDao depotAllocateDao;
    private final GoodsDao goodsDao;
    private final GoodsDepotDao goodsDepotDao;
    private final GoodsItemDao goodsItemDao;
    private final GoodsShopDao goodsShopDao;
    private final GoodsVenDao goodsVenDao;
    private final OgdDDao ogdDDao;
    private final OgdHDao ogdHDao;
    private final RegDDao regDDao;
    private final RegHDao regHDao;
    private final ShopDao shopDao;
    private final SystemParaDao systemParaDao;
    private final VenDao venDao;
    private final CimDDao cimDDao;
    private final CimHDao cimHDao;
    private final CqkDDao cqkDDao;
    private final CqkHDao cqkHDao;
    private final CrlDDao crlDDao;
    private final CrlHDao crlHDao;
    private final DnsDDao dnsDDao;
    private final DnsHDao dnsHDao;
    private final OgDDao ogDDao;
    private final OgHDao ogHDao;
    private final RecDDao recDDao;
    private final RecHDao recHDao;
    private final RetDDao retDDao;
    private final RetHDao retHDao;
    private final UserDao userDao;

    /**
     * db is the connection every DAO works through, and type picks the identity-scope kind applied
     * to all twenty-nine tables. daoConfigMap must have an entry keyed by each DAO class. If a key
     * is missing, get returns null and the clone call after it throws NullPointerException, so no
     * session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database and the entity-to-DAO registry that registerDao
        // fills below.
        super(db);

        // Cloning leaves the map's shared configuration untouched, so two sessions built from the
        // same map get separate identity scopes. initIdentityScope then creates the scope for this
        // clone only. Each block below repeats these two steps for one table.
        depotDaoConfig = daoConfigMap.get(DepotDao.class).clone();
        depotDaoConfig.initIdentityScope(type);

        depotAllocateDaoConfig = daoConfigMap.get(DepotAllocateDao.class).clone();
        depotAllocateDaoConfig.initIdentityScope(type);

        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        goodsDaoConfig.initIdentityScope(type);

        goodsDepotDaoConfig = daoConfigMap.get(GoodsDepotDao.class).clone();
        goodsDepotDaoConfig.initIdentityScope(type);

        goodsItemDaoConfig = daoConfigMap.get(GoodsItemDao.class).clone();
        goodsItemDaoConfig.initIdentityScope(type);

        goodsShopDaoConfig = daoConfigMap.get(GoodsShopDao.class).clone();
        goodsShopDaoConfig.initIdentityScope(type);

        goodsVenDaoConfig = daoConfigMap.get(GoodsVenDao.class).clone();
        goodsVenDaoConfig.initIdentityScope(type);

        ogdDDaoConfig = daoConfigMap.get(OgdDDao.class).clone();
        ogdDDaoConfig.initIdentityScope(type);

        ogdHDaoConfig = daoConfigMap.get(OgdHDao.class).clone();
        ogdHDaoConfig.initIdentityScope(type);

        regDDaoConfig = daoConfigMap.get(RegDDao.class).clone();
        regDDaoConfig.initIdentityScope(type);

        regHDaoConfig = daoConfigMap.get(RegHDao.class).clone();
        regHDaoConfig.initIdentityScope(type);

        shopDaoConfig = daoConfigMap.get(ShopDao.class).clone();
        shopDaoConfig.initIdentityScope(type);

        systemParaDaoConfig = daoConfigMap.get(SystemParaDao.class).clone();
        systemParaDaoConfig.initIdentityScope(type);

        venDaoConfig = daoConfigMap.get(VenDao.class).clone();
        venDaoConfig.initIdentityScope(type);

        // From here on the blocks serve entity classes from the entity package rather than the dl
        // package, and the two steps are the same.
        cimDDaoConfig = daoConfigMap.get(CimDDao.class).clone();
        cimDDaoConfig.initIdentityScope(type);

        cimHDaoConfig = daoConfigMap.get(CimHDao.class).clone();
        cimHDaoConfig.initIdentityScope(type);

        cqkDDaoConfig = daoConfigMap.get(CqkDDao.class).clone();
        cqkDDaoConfig.initIdentityScope(type);

        cqkHDaoConfig = daoConfigMap.get(CqkHDao.class).clone();
        cqkHDaoConfig.initIdentityScope(type);

        crlDDaoConfig = daoConfigMap.get(CrlDDao.class).clone();
        crlDDaoConfig.initIdentityScope(type);

        crlHDaoConfig = daoConfigMap.get(CrlHDao.class).clone();
        crlHDaoConfig.initIdentityScope(type);

        dnsDDaoConfig = daoConfigMap.get(DnsDDao.class).clone();
        dnsDDaoConfig.initIdentityScope(type);

        dnsHDaoConfig = daoConfigMap.get(DnsHDao.class).clone();
        dnsHDaoConfig.initIdentityScope(type);

        ogDDaoConfig = daoConfigMap.get(OgDDao.class).clone();
        ogDDaoConfig.initIdentityScope(type);

        ogHDaoConfig = daoConfigMap.get(OgHDao.class).clone();
        ogHDaoConfig.initIdentityScope(type);

        recDDaoConfig = daoConfigMap.get(RecDDao.class).clone();
        recDDaoConfig.initIdentityScope(type);

        recHDaoConfig = daoConfigMap.get(RecHDao.class).clone();
        recHDaoConfig.initIdentityScope(type);

        retDDaoConfig = daoConfigMap.get(RetDDao.class).clone();
        retDDaoConfig.initIdentityScope(type);

        retHDaoConfig = daoConfigMap.get(RetHDao.class).clone();
        retHDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration has its identity scope, because each DAO
        // takes its configuration when constructed. Passing this gives each DAO a reference to the
        // session that owns it.
        depotDao = new DepotDao(depotDaoConfig, this);
        depotAllocateDao = new DepotAllocateDao(depotAllocateDaoConfig, this);
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        goodsDepotDao = new GoodsDepotDao(goodsDepotDaoConfig, this);
        goodsItemDao = new GoodsItemDao(goodsItemDaoConfig, this);
        goodsShopDao = new GoodsShopDao(goodsShopDaoConfig, this);
        goodsVenDao = new GoodsVenDao(goodsVenDaoConfig, this);
        ogdDDao = new OgdDDao(ogdDDaoConfig, this);
        ogdHDao = new OgdHDao(ogdHDaoConfig, this);
        regDDao = new RegDDao(regDDaoConfig, this);
        regHDao = new RegHDao(regHDaoConfig, this);
        shopDao = new ShopDao(shopDaoConfig, this);
        systemParaDao = new SystemParaDao(systemParaDaoConfig, this);
        venDao = new VenDao(venDaoConfig, this);
        cimDDao = new CimDDao(cimDDaoConfig, this);
        cimHDao = new CimHDao(cimHDaoConfig, this);
        cqkDDao = new CqkDDao(cqkDDaoConfig, this);
        cqkHDao = new CqkHDao(cqkHDaoConfig, this);
        crlDDao = new CrlDDao(crlDDaoConfig, this);
        crlHDao = new CrlHDao(crlHDaoConfig, this);
        dnsDDao = new DnsDDao(dnsDDaoConfig, this);
        dnsHDao = new DnsHDao(dnsHDaoConfig, this);
        ogDDao = new OgDDao(ogDDaoConfig, this);
        ogHDao = new OgHDao(ogHDaoConfig, this);
        recDDao = new RecDDao(recDDaoConfig, this);
        recHDao = new RecHDao(recHDaoConfig, this);
        retDDao = new RetDDao(retDDaoConfig, this);
        retHDao = new RetHDao(retHDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration maps each entity class to its DAO inside the base session, which is what
        // lets the base session's generic calls that take an entity object find the right table. A
        // class with no registerDao line can only be reached through its typed getter.
        registerDao(Depot.class, depotDao);
        registerDao(DepotAllocate.class, depotAllocateDao);
        registerDao(Goods.class, goodsDao);
        registerDao(GoodsDepot.class, goodsDepotDao);
        registerDao(GoodsItem.class, goodsItemDao);
        registerDao(GoodsShop.class, goodsShopDao);
        registerDao(GoodsVen.class, goodsVenDao);
        registerDao(OgdD.class, ogdDDao);
        registerDao(OgdH.class, ogdHDao);
        registerDao(RegD.class, regDDao);
        registerDao(RegH.class, regHDao);
        registerDao(Shop.class, shopDao);
        registerDao(SystemPara.class, systemParaDao);
        registerDao(Ven.class, venDao);
        registerDao(CimD.class, cimDDao);
        registerDao(CimH.class, cimHDao);
        registerDao(CqkD.class, cqkDDao);
        registerDao(CqkH.class, cqkHDao);
        registerDao(CrlD.class, crlDDao);
        registerDao(CrlH.class, crlHDao);
        registerDao(DnsD.class, dnsDDao);
        registerDao(DnsH.class, dnsHDao);
        registerDao(OgD.class, ogDDao);
        registerDao(OgH.class, ogHDao);
        registerDao(RecD.class, recDDao);
        registerDao(RecH.class, recHDao);
        registerDao(RetD.class, retDDao);
        registerDao(RetH.class, retHDao);
        // The construct, register and clear lists all follow the same table order as the field
        // declarations, which makes a missing entry easy to spot.
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties the cached entities of every identity scope, so later loads build fresh objects from
     * the database rather than returning instances cached earlier in this session. Stored rows are
     * not changed.
     */
    public void clear() {
        depotDaoConfig.clearIdentityScope();
        depotAllocateDaoConfig.clearIdentityScope();
        goodsDaoConfig.clearIdentityScope();
        goodsDepotDaoConfig.clearIdentityScope();
        goodsItemDaoConfig.clearIdentityScope();
        goodsShopDaoConfig.clearIdentityScope();
        goodsVenDaoConfig.clearIdentityScope();
        ogdDDaoConfig.clearIdentityScope();
        ogdHDaoConfig.clearIdentityScope();
        regDDaoConfig.clearIdentityScope();
        regHDaoConfig.clearIdentityScope();
        shopDaoConfig.clearIdentityScope();
        systemParaDaoConfig.clearIdentityScope();
        venDaoConfig.clearIdentityScope();
        cimDDaoConfig.clearIdentityScope();
        cimHDaoConfig.clearIdentityScope();
        cqkDDaoConfig.clearIdentityScope();
        cqkHDaoConfig.clearIdentityScope();
        crlDDaoConfig.clearIdentityScope();
        crlHDaoConfig.clearIdentityScope();
        dnsDDaoConfig.clearIdentityScope();
        dnsHDaoConfig.clearIdentityScope();
        ogDDaoConfig.clearIdentityScope();
        ogHDaoConfig.clearIdentityScope();
        recDDaoConfig.clearIdentityScope();
        recHDaoConfig.clearIdentityScope();
        retDDaoConfig.clearIdentityScope();
        retHDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built for this session. DAOs from two sessions over the same
     * database still keep separate caches.
     */
    public DepotDao getDepotDao() {
        return depotDao;
    }

    public DepotAllocateDao getDepotAllocateDao() {
        return depotAllocateDao;
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public GoodsDepotDao getGoodsDepotDao() {
        return goodsDepotDao;
    }

    public GoodsItemDao getGoodsItemDao() {
        return goodsItemDao;
    }

    public GoodsShopDao getGoodsShopDao() {
        return goodsShopDao;
    }

    public GoodsVenDao getGoodsVenDao() {
        return goodsVenDao;
    }

    public OgdDDao getOgdDDao() {
        return ogdDDao;
    }

    public OgdHDao getOgdHDao() {
        return ogdHDao;
    }

    public RegDDao getRegDDao() {
        return regDDao;
    }

    public RegHDao getRegHDao() {
        return regHDao;
    }

    public ShopDao getShopDao() {
        return shopDao;
    }

    public SystemParaDao getSystemParaDao() {
        return systemParaDao;
    }

    public VenDao getVenDao() {
        return venDao;
    }

    /**
     * The getters from here down return the DAOs for the entity-package tables, in the same order
     * as the fields.
     */
    public CimDDao getCimDDao() {
        return cimDDao;
    }

    public CimHDao getCimHDao() {
        return cimHDao;
    }

    public CqkDDao getCqkDDao() {
        return cqkDDao;
    }

    public CqkHDao getCqkHDao() {
        return cqkHDao;
    }

    public CrlDDao getCrlDDao() {
        return crlDDao;
    }

    public CrlHDao getCrlHDao() {
        return crlHDao;
    }

    public DnsDDao getDnsDDao() {
        return dnsDDao;
    }

    public DnsHDao getDnsHDao() {
        return dnsHDao;
    }

    public OgDDao getOgDDao() {
        return ogDDao;
    }

    public OgHDao getOgHDao() {
        return ogHDao;
    }

    public RecDDao getRecDDao() {
        return recDDao;
    }

    public RecHDao getRecHDao() {
        return recHDao;
    }

    public RetDDao getRetDDao() {
        return retDDao;
    }

    public RetHDao getRetHDao() {
        return retHDao;
    }

    /**
     * This is the last getter. A new table needs a configuration field, a DAO field, clone,
     * construct and register steps in the constructor, a line in clear(), and a getter like this
     * one.
     */
    public UserDao getUserDao() {
        return userDao;
    }

}
