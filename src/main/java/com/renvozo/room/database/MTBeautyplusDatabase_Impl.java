/*
 * Implements the Room database declared by MTBeautyplusDatabase. Each DAO getter creates its
 * implementation on first use, passing this database. It caches the DAO in a volatile field
 * guarded by double-checked locking on this, so later calls return the same object. clearAllTables
 * deletes every row from all 19 tables in one transaction, then checkpoints the write-ahead log
 * and vacuums. createInvalidationTracker names the same tables for change notification, and
 * createOpenHelper wires a RoomOpenHelper carrying version 53 into the SQLite helper factory from
 * the configuration.
 */
package com.renvozo.room.database;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

import com.elrovio.camera.makeup.MakeupDao;
import com.elrovio.camera.makeup.MakeupDaoImpl;

import app.data.dao.ArDiyMaterialDao;
import app.data.dao.ArDiyMaterialDaoImpl;
import app.data.dao.ArDiyMaterialGroupDao;
import app.data.room.dao.ArDiyMaterialGroupDaoImpl;
import app.data.dao.ArMaterialDao;
import app.data.dao.ArMaterialDaoImpl;
import app.data.dao.ArMaterialGroupDao;
import app.data.dao.ArMaterialPaidInfoDao;
import app.data.dao.ArMaterialPaidInfoDaoImpl;
import app.data.dao.ChatDao;
import app.data.dao.ChatDaoImpl;
import app.data.dao.ChatFiledDao;
import app.data.dao.ChatFiledDaoImpl;
import app.data.dao.CloudImageDao;
import app.data.dao.CloudImageDaoImpl;
import app.data.dao.FilterDao;
import app.data.dao.FilterDaoImpl;
import app.data.dao.FilterExplainDao;
import app.data.dao.FilterExplainDaoImpl;
import app.data.dao.FilterGroupDao;
import app.data.dao.FilterGroupDaoImpl;
import app.data.dao.FrDao;
import app.data.dao.FrEntityDaoImpl;
import app.data.dao.ImageClassifyDao;
import app.data.dao.ImageClassifyDaoImpl;
import app.data.dao.LocalImageDao;
import app.data.dao.LocalImageDaoImpl;
import app.data.dao.MaterialGroupDaoImpl;
import app.data.dao.MontageGroupDao;
import app.data.dao.MontageGroupDaoImpl;
import app.data.dao.MontageMaterialDao;
import app.data.dao.MontageMaterialDaoImpl;
import app.data.dao.MosaicLocalDao;
import app.data.dao.MosaicLocalDaoImpl;
import app.data.dao.PurchaseDao;
import app.data.dao.PurchaseDaoImpl;

public class MTBeautyplusDatabase_Impl extends MTBeautyplusDatabase {
  /**
   * Every DAO field is volatile, so a thread passing the unlocked null check sees a fully
   * constructed DAO. Each field is written at most once, inside the lock.
   */
  private volatile CloudImageDao _cloudImageDao;

  private volatile ArMaterialDao _arMaterialDao;

  private volatile ArMaterialGroupDao _arMaterialGroupDao;

  private volatile FilterDao _filterDao;

  private volatile FilterGroupDao _filterGroupDao;

  private volatile ArMaterialPaidInfoDao _arMaterialPaidInfoDao;

  private volatile ChatFiledDao _chatFiledDao;

  private volatile LocalImageDao _localImageDao;

  private volatile ChatDao _chatDao;

  private volatile ImageClassifyDao _imageClassifyDao;

  private volatile ArDiyMaterialGroupDao _arDiyMaterialGroupDao;

  private volatile ArDiyMaterialDao _arDiyMaterialDao;

  private volatile MakeupDao _makeupDao;

  private volatile PurchaseDao _purchaseDao;

  private volatile FrDao _frDao;

  private volatile MontageGroupDao _montageGroupDao;

  private volatile MontageMaterialDao _montageMaterialDao;

  private volatile FilterExplainDao _filterExplainDao;

  private volatile MosaicLocalDao _mosaicLocalDao;

  @Override
  public MontageGroupDao getMontageGroupDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock. If two threads
    // arrive while the field is null, the first creates the DAO inside the lock. The second
    // re-checks there and returns that same instance.
    if (_montageGroupDao != null) {
      return _montageGroupDao;
    } else {
      // All getters lock on this, so creating DAOs of different types is also serialised.
      synchronized(this) {
        if(_montageGroupDao == null) {
          _montageGroupDao = new MontageGroupDaoImpl(this);
        }
        return _montageGroupDao;
      }
    }
  }

  @Override
  public MontageMaterialDao getMontageMaterialDao() {
    if (_montageMaterialDao != null) {
      return _montageMaterialDao;
    } else {
      synchronized(this) {
        if(_montageMaterialDao == null) {
          _montageMaterialDao = new MontageMaterialDaoImpl(this);
        }
        return _montageMaterialDao;
      }
    }
  }

  @Override
  public MosaicLocalDao getMosaicDao() {
    if (_mosaicLocalDao != null) {
      return _mosaicLocalDao;
    } else {
      synchronized(this) {
        if(_mosaicLocalDao == null) {
          _mosaicLocalDao = new MosaicLocalDaoImpl(this);
        }
        return _mosaicLocalDao;
      }
    }
  }

  @Override
  public MakeupDao getMakeupDao() {
    if (_makeupDao != null) {
      return _makeupDao;
    } else {
      synchronized(this) {
        if(_makeupDao == null) {
          _makeupDao = new MakeupDaoImpl(this);
        }
        return _makeupDao;
      }
    }
  }

  @Override
  public PurchaseDao getPurchaseDao() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDaoImpl(this);
        }
        return _purchaseDao;
      }
    }
  }

  @Override
  public ArDiyMaterialDao getArDiyMaterialDao() {
    if (_arDiyMaterialDao != null) {
      return _arDiyMaterialDao;
    } else {
      synchronized(this) {
        if(_arDiyMaterialDao == null) {
          _arDiyMaterialDao = new ArDiyMaterialDaoImpl(this);
        }
        return _arDiyMaterialDao;
      }
    }
  }

  @Override
  public ArDiyMaterialGroupDao getArDiyMaterialGroupDao() {
    if (_arDiyMaterialGroupDao != null) {
      return _arDiyMaterialGroupDao;
    } else {
      synchronized(this) {
        if(_arDiyMaterialGroupDao == null) {
          // This implementation comes from app.data.room.dao, not from app.data.dao like the other
          // DAO classes.
          _arDiyMaterialGroupDao = new ArDiyMaterialGroupDaoImpl(this);
        }
        return _arDiyMaterialGroupDao;
      }
    }
  }

  @Override
  public ArMaterialDao getArMaterialDao() {
    if (_arMaterialDao != null) {
      return _arMaterialDao;
    } else {
      synchronized(this) {
        if(_arMaterialDao == null) {
          _arMaterialDao = new ArMaterialDaoImpl(this);
        }
        return _arMaterialDao;
      }
    }
  }

  @Override
  public ArMaterialGroupDao getArMaterialGroupDao() {
    if (_arMaterialGroupDao != null) {
      return _arMaterialGroupDao;
    } else {
      synchronized(this) {
        if(_arMaterialGroupDao == null) {
          // The ArMaterialGroupDao interface is backed here by MaterialGroupDaoImpl.
          _arMaterialGroupDao = new MaterialGroupDaoImpl(this);
        }
        return _arMaterialGroupDao;
      }
    }
  }

  @Override
  public ArMaterialPaidInfoDao getArMaterialPaidInfoDao() {
    if (_arMaterialPaidInfoDao != null) {
      return _arMaterialPaidInfoDao;
    } else {
      synchronized(this) {
        if(_arMaterialPaidInfoDao == null) {
          _arMaterialPaidInfoDao = new ArMaterialPaidInfoDaoImpl(this);
        }
        return _arMaterialPaidInfoDao;
      }
    }
  }

  @Override
  public ChatDao getChatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }

  @Override
  public ChatFiledDao getChatFiledDao() {
    if (_chatFiledDao != null) {
      return _chatFiledDao;
    } else {
      synchronized(this) {
        if(_chatFiledDao == null) {
          _chatFiledDao = new ChatFiledDaoImpl(this);
        }
        return _chatFiledDao;
      }
    }
  }

  @Override
  public CloudImageDao getCloudImageDao() {
    if (_cloudImageDao != null) {
      return _cloudImageDao;
    } else {
      synchronized(this) {
        if(_cloudImageDao == null) {
          _cloudImageDao = new CloudImageDaoImpl(this);
        }
        return _cloudImageDao;
      }
    }
  }

  @Override
  public FrDao getFrDao() {
    if (_frDao != null) {
      return _frDao;
    } else {
      synchronized(this) {
        if(_frDao == null) {
          // FrDao is backed here by FrEntityDaoImpl.
          _frDao = new FrEntityDaoImpl(this);
        }
        return _frDao;
      }
    }
  }

  @Override
  public FilterDao getFilterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDaoImpl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public FilterExplainDao getFilterExplainDao() {
    if (_filterExplainDao != null) {
      return _filterExplainDao;
    } else {
      synchronized(this) {
        if(_filterExplainDao == null) {
          _filterExplainDao = new FilterExplainDaoImpl(this);
        }
        return _filterExplainDao;
      }
    }
  }

  @Override
  public FilterGroupDao getFilterGroupDao() {
    if (_filterGroupDao != null) {
      return _filterGroupDao;
    } else {
      synchronized(this) {
        if(_filterGroupDao == null) {
          _filterGroupDao = new FilterGroupDaoImpl(this);
        }
        return _filterGroupDao;
      }
    }
  }

  @Override
  public ImageClassifyDao getImageClassifyDao() {
    if (_imageClassifyDao != null) {
      return _imageClassifyDao;
    } else {
      synchronized(this) {
        if(_imageClassifyDao == null) {
          _imageClassifyDao = new ImageClassifyDaoImpl(this);
        }
        return _imageClassifyDao;
      }
    }
  }

  @Override
  public LocalImageDao getLocalImageDao() {
    if (_localImageDao != null) {
      return _localImageDao;
    } else {
      synchronized(this) {
        if(_localImageDao == null) {
          _localImageDao = new LocalImageDaoImpl(this);
        }
        return _localImageDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed,
    // because the deletes and VACUUM below are blocking disk work.
    super.assertNotMainThread();
    // Taken before the transaction so the finally block below can still use it for the checkpoint
    // and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any statement throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back.
      super.beginTransaction();
      // DELETE without WHERE empties each table but keeps its schema. This list must stay in step
      // with the entities and with the tracker's table names below.
      _db.execSQL("DELETE FROM `CLOUD_IMAGE`");
      _db.execSQL("DELETE FROM `AR_MATERIAL`");
      _db.execSQL("DELETE FROM `AR_MATERIAL_GROUP`");
      _db.execSQL("DELETE FROM `FILTER`");
      _db.execSQL("DELETE FROM `FILTER_GROUP`");
      _db.execSQL("DELETE FROM `AR_MATERIAL_PAID_INFO`");
      _db.execSQL("DELETE FROM `CHAT_FILED`");
      _db.execSQL("DELETE FROM `LOCAL_IMAGE`");
      _db.execSQL("DELETE FROM `CHAT`");
      _db.execSQL("DELETE FROM `IMAGE_CLASSIFY`");
      _db.execSQL("DELETE FROM `AR_DIY_MATERIAL_GROUP`");
      _db.execSQL("DELETE FROM `AR_DIY_MATERIAL`");
      _db.execSQL("DELETE FROM `MAKEUP_ENTITY`");
      _db.execSQL("DELETE FROM `PURCHASE`");
      _db.execSQL("DELETE FROM `FR_ENTITY`");
      _db.execSQL("DELETE FROM `MONTAGE_GROUP_ENTITY`");
      _db.execSQL("DELETE FROM `MONTAGE_MATERIAL_ENTITY`");
      _db.execSQL("DELETE FROM `FILTER_EXPLAIN`");
      _db.execSQL("DELETE FROM `MOSAIC_LOCAL_ENTITY`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the deletes succeeded. The FULL checkpoint copies the write-ahead log
      // into the main file, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller is already in an outer
      // transaction, the VACUUM is skipped and freed pages are not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers registered for any of these tables are told when writes change them; the names
    // must match the entity table names exactly.
    return new InvalidationTracker(this, "CLOUD_IMAGE","AR_MATERIAL","AR_MATERIAL_GROUP","FILTER","FILTER_GROUP","AR_MATERIAL_PAID_INFO","CHAT_FILED","LOCAL_IMAGE","CHAT","IMAGE_CLASSIFY","AR_DIY_MATERIAL_GROUP","AR_DIY_MATERIAL","MAKEUP_ENTITY","PURCHASE","FR_ENTITY","MONTAGE_GROUP_ENTITY","MONTAGE_MATERIAL_ENTITY","FILTER_EXPLAIN","MOSAIC_LOCAL_ENTITY");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 53 must equal the @Database version. RoomOpenHelper compares the stored schema
    // identity against the two hash strings when opening.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new DatabaseCallback(this, 53), "01f0637c904db775bcd3988ecb908639", "d23e3e4e9323ed1f77801852ecea63b0");
    // The helper is built with the configured name and with RoomOpenHelper as callback, so
    // creation, upgrades and opening go through Room.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration picks the SQLite helper implementation; a null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
