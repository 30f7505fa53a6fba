/*
 * Static helpers that take an untyped Object, cast it to PurchaseEntity or a Long key and forward
 * it to the matching PurchaseDao method. A wrong type fails with ClassCastException, so getById
 * given an Integer such as 5 instead of 5L throws rather than querying.
 */
package app.data.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.drarerix.came.billing.PurchaseEntity;

public final class PurchaseDaoBridge {

	@Delete
	public static void delete(PurchaseDao purchaseDao, Object obj) {
		purchaseDao.delete((PurchaseEntity) obj);
	}

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	public static void insert(PurchaseDao purchaseDao, Object obj) {
		purchaseDao.insert((PurchaseEntity) obj);
	}

	@Query("select * from PURCHASE where _ID=:key ")
	public static Object getById(PurchaseDao purchaseDao, Object obj) {
		return purchaseDao.getById((Long) obj);
	}

	@Update
	public static void update(PurchaseDao purchaseDao, Object obj) {
		purchaseDao.update((PurchaseEntity) obj);
	}
}
