/*
 * Cache of PurchaseEntity records keyed by Long id. It hands cache mode, write-back policy and DAO
 * to BaseCache unchanged.
 */
package app.cache;

import app.data.dao.BaseDao;
import com.drarerix.came.billing.PurchaseEntity;

/**
 * 购买cache
 */
public class BillingCountCache extends BaseCache<PurchaseEntity, Long> {

	public BillingCountCache(int cacheMode, int writeBackPolicy, BaseDao<PurchaseEntity, Long> dao) {
		super(cacheMode, writeBackPolicy, dao);
	}

	@Override
	public Long getKey(PurchaseEntity purchaseEntity) {
		// Both a null entity and an entity with a null id map to key 0L.
		if(purchaseEntity ==  null){
			return 0L;
		}
		return purchaseEntity.getId() != null ? purchaseEntity.getId() : 0;
	}
}
