/*
 * Defines a JPA mapped superclass holding an id, title, description, state, locked flag, a string
 * property map and creation details, and implements OpenJPA's PersistenceCapable contract so a
 * StateManager can observe every read and write. Each public accessor goes through a static
 * pcGet/pcSet helper: with no state manager attached the helper uses the field directly, otherwise
 * it reports the access or change to the state manager. The state manager moves values in and out
 * through pcReplaceField and pcProvideField, which address fields by their position in the
 * alphabetically ordered pcFieldNames table plus pcInheritedFieldCount. The static block registers
 * that table with PCRegistry when the class loads.
 */
package net.pellatro.board.dom;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.persistence.PersistentMap;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

/**
 * Mapped superclass, so it has no table of its own; with TABLE_PER_CLASS each concrete subclass
 * entity gets its own table carrying these columns.
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class DomEntity implements PersistenceCapable
{

    /**
     * Key field, slot 3 in the managed-field tables; pcIsDetached treats any nonzero value as a
     * sign the instance was persisted before.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    long mId;
	
    @Column(name = "title", length = 32) @Basic
    private String mTitle;

    @Column(name = "description", length = 128) @Basic
    private String mDescription;
    
    @Column(name = "state", length = 64) @Basic
    private String mState;
    
    @Column(name = "locked") @Basic
    private boolean mLocked;
    
    /**
     * Eagerly fetched, so the whole map is loaded with the entity; it stays null until setProperty
     * or setProperties assigns one.
     */
    @PersistentMap(fetch = FetchType.EAGER)
    private Map<String, String> mProperties;


    @Column(name = "created")
    private Date mCreated;
    
    /**
     * The column is declared not null, so an entity whose creator was never set cannot be stored.
     */
    @Column(name = "created_by", nullable = false, length = 32)
    private String mCreatedBy;
    

    /**
     * Sets only the creator; every other field keeps its Java default until a setter runs.
     */
    public DomEntity(String createdBy) {
    	this.mCreatedBy = createdBy;
    }


    /**
     * @return the id
     */
    public long getId() {
        // Every accessor below delegates to its static pcGet/pcSet helper instead of touching the
        // field, so a state manager, when attached, sees the access.
        return pcGetmId(this);
    }


    /**
     * @param id the id to set
     */
    public void setId(long id) {
        pcSetmId(this, id);
    }

    
    /**
     * @return the title
     */
    public String getTitle() {
        return pcGetmTitle(this);
    }


    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        pcSetmTitle(this, title);
    }
    
    /**
     * @return the description
     */
    public String getDescription() {
        return pcGetmDescription(this);
    }


    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        pcSetmDescription(this, description);
    }
    
    /**
     * @return the state
     */
    public String getState() {
        return pcGetmState(this);
    }


    /**
     * @param state the state to set
     */
    public void setState(String state) {
        pcSetmState(this, state);
    }

    
    /**
     * @return the locked flag
     */
    public boolean isLocked() {
        return pcGetmLocked(this);
    }


    /**
     * @param locked the locked flag to set
     */
    public void setLocked(boolean locked) {
        pcSetmLocked(this, locked);
    }
    

	/**
     * @return the property value for the key, or null if there are no properties
     */
    public String getProperty(String key) {
        // Yields null both when no map exists yet and when the key is absent, so callers cannot
        // tell the two cases apart.
        return pcGetmProperties(this) == null ? null : (String) pcGetmProperties(this).get(key);
    }
    
    /**
     * Creates the map lazily, and through pcSetmProperties rather than a direct assignment so an
     * attached state manager records the field change.
     */
    public void setProperty(String key, String value) {
    	if(pcGetmProperties(this) == null) {
    		pcSetmProperties(this, new HashMap<String, String>());
    	}
    	// Reads the map back through the helper instead of reusing the HashMap just built, so the
    	// put lands in whatever map the field holds after the state manager has processed the set.
    	pcGetmProperties(this).put(key, value);
    }
    

	/**
     * @return the properties
     */
    public Map<String, String> getProperties() {
        return pcGetmProperties(this);
    }


    /**
     * @param properties the properties to set
     */
    public void setProperties(Map<String, String> properties) {
        pcSetmProperties(this, properties);
    }
    

	/**
     * @return the created
     */
    public Date getCreated() {
        return pcGetmCreated(this);
    }


    /**
     * @param created the created to set
     */
    public void setCreated(Date created) {
        pcSetmCreated(this, created);
    }
    
    /**
     * Runs just before the entity is first persisted; it only fills a missing date, so a value set
     * earlier through setCreated is kept.
     */
    @PrePersist
    public void autoSetCreated() {
    	if(pcGetmCreated(this) == null) {
    		pcSetmCreated(this, new Date());
    	}
    }
    
	/**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return pcGetmCreatedBy(this);
    }


    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        pcSetmCreatedBy(this, createdBy);
    }
	
    
  //Class Definition for managed fields
    private static int pcInheritedFieldCount;
    /**
     * Field order here fixes each field's index: mCreated is 0, mId is 3, mTitle is 7; the types
     * and flags arrays, the switch cases, pcClearFields, pcGetManagedFieldCount and the helper
     * offsets must all follow this same order.
     */
    private static String pcFieldNames[] = {"mCreated", "mCreatedBy", "mDescription", "mId", "mLocked", "mProperties", "mState", "mTitle"};
    /**
     * Each entry fetches its Class once through classForName and caches it in the matching static
     * class$ field; primitives use Long.TYPE and Boolean.TYPE directly.
     */
    private static Class pcFieldTypes[] = {(DomEntity.class$java$util$Date != null ? DomEntity.class$java$util$Date : (DomEntity.class$java$util$Date = DomEntity.classForName("java.util.Date"))), (DomEntity.class$java$lang$String != null ? DomEntity.class$java$lang$String : (DomEntity.class$java$lang$String = DomEntity.classForName("java.lang.String"))), (DomEntity.class$java$lang$String != null ? DomEntity.class$java$lang$String : (DomEntity.class$java$lang$String = DomEntity.classForName("java.lang.String"))), Long.TYPE, Boolean.TYPE, (DomEntity.class$java$util$Map != null ? DomEntity.class$java$util$Map : (DomEntity.class$java$util$Map = DomEntity.classForName("java.util.Map"))), (DomEntity.class$java$lang$String != null ? DomEntity.class$java$lang$String : (DomEntity.class$java$lang$String = DomEntity.classForName("java.lang.String"))), (DomEntity.class$java$lang$String != null ? DomEntity.class$java$lang$String : (DomEntity.class$java$lang$String = DomEntity.classForName("java.lang.String")))};
    /**
     * One flag byte per field, in the same order as pcFieldNames.
     */
    private static byte pcFieldFlags[] = {26, 26, 26, 26, 26, 10, 26, 26};
    private static Class pcPCSuperclass;
    /**
     * Null while the instance is unmanaged; every pc method checks it and falls back to plain
     * field access or a neutral answer.
     */
    protected transient StateManager pcStateManager;
    static Class class$java$util$Date;
    static Class class$java$lang$String;
    static Class class$java$util$Map;
    static Class class$net$jlj$board$dom$DomEntity;
    /**
     * Opaque detached state stored and returned unchanged; pcIsDetached compares it with
     * PersistenceCapable.DESERIALIZED.
     */
    private transient Object pcDetachedState;
    
    public int pcGetEnhancementContractVersion()
    {
        return 2;
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError so it can be used inside static
     * initializers, which cannot throw checked exceptions.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static 
    {
        // Static field initializers above run first in textual order, so the name, type and flag
        // arrays are filled before this registration; the blank instance passed here is built with
        // the no-argument constructor.
        PCRegistry.register(class$net$jlj$board$dom$DomEntity != null ? class$net$jlj$board$dom$DomEntity : (class$net$jlj$board$dom$DomEntity = classForName("net.pellatro.board.dom.DomEntity")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, null, new DomEntity());
    }

    /**
     * No-argument constructor used by the registration above and by both pcNewInstance overloads;
     * it leaves mCreatedBy null.
     */
    public DomEntity()
    {
    }

    public Object pcGetDetachedState()
    {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object obj)
    {
        pcDetachedState = obj;
    }

    /**
     * Answers in three states: TRUE, FALSE, or null when the object cannot tell.
     */
    public Boolean pcIsDetached()
    {
        if(pcStateManager != null)
        {
            if(pcStateManager.isDetached())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        // Without a state manager, stored detached state counts as detached unless it is only the
        // DESERIALIZED marker.
        if(pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
            return Boolean.TRUE;
        // An unmanaged instance with a nonzero id is assumed detached; for example after setId(5)
        // on a fresh object this returns TRUE even if it was never stored.
        if(mId != 0L)
            return Boolean.TRUE;
        // pcisDetachedStateDefinitive always answers false, so this line yields null; a fresh
        // instance with id 0 and no detached state therefore reports null.
        return pcisDetachedStateDefinitive() ? ((Boolean) (Boolean.FALSE)) : null;
    }

    private boolean pcisDetachedStateDefinitive()
    {
        return false;
    }

    /**
     * Resets every managed field to its Java default; mId goes to 0, so pcIsDetached no longer
     * sees an id.
     */
    protected void pcClearFields()
    {
        mCreated = null;
        mCreatedBy = null;
        mDescription = null;
        mId = 0L;
        mLocked = false;
        mProperties = null;
        mState = null;
        mTitle = null;
    }

    /**
     * The flag decides whether fields are cleared; the state manager is attached before the key is
     * copied from the object id.
     */
    public PersistenceCapable pcNewInstance(StateManager statemanager, Object obj, boolean flag)
    {
        DomEntity d = new DomEntity();
        if(flag)
            d.pcClearFields();
        d.pcStateManager = statemanager;
        // Expects the id to be a LongId; any other type fails with ClassCastException.
        d.pcCopyKeyFieldsFromObjectId(obj);
        return d;
    }

    public PersistenceCapable pcNewInstance(StateManager statemanager, boolean flag)
    {
        DomEntity d = new DomEntity();
        if(flag)
            d.pcClearFields();
        d.pcStateManager = statemanager;
        return d;
    }

    protected static int pcGetManagedFieldCount()
    {
        return 8;
    }

    /**
     * Pulls the value for field index i from the state manager into the field; an index outside
     * the eight slots throws IllegalArgumentException.
     */
    public void pcReplaceField(int i)
    {
        // Subtracting pcInheritedFieldCount maps an absolute field index onto this class's slots 0
        // to 7.
        switch(i - pcInheritedFieldCount)
        {
        case 0:
            mCreated = (Date)pcStateManager.replaceObjectField(this, i);
            return;

        case 1:
            mCreatedBy = pcStateManager.replaceStringField(this, i);
            return;

        case 2:
            mDescription = pcStateManager.replaceStringField(this, i);
            return;

        case 3:
            mId = pcStateManager.replaceLongField(this, i);
            return;

        case 4:
            mLocked = pcStateManager.replaceBooleanField(this, i);
            return;

        case 5:
            mProperties = (Map)pcStateManager.replaceObjectField(this, i);
            return;

        case 6:
            mState = pcStateManager.replaceStringField(this, i);
            return;

        case 7:
            mTitle = pcStateManager.replaceStringField(this, i);
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcReplaceFields(int ai[])
    {
        for(int i = 0; i < ai.length; i++)
            pcReplaceField(ai[i]);

    }

    /**
     * Reverse of pcReplaceField: hands the current field value to the state manager using the same
     * slot numbering.
     */
    public void pcProvideField(int i)
    {
        switch(i - pcInheritedFieldCount)
        {
        case 0:
            pcStateManager.providedObjectField(this, i, mCreated);
            return;

        case 1:
            pcStateManager.providedStringField(this, i, mCreatedBy);
            return;

        case 2:
            pcStateManager.providedStringField(this, i, mDescription);
            return;

        case 3:
            pcStateManager.providedLongField(this, i, mId);
            return;

        case 4:
            pcStateManager.providedBooleanField(this, i, mLocked);
            return;

        case 5:
            pcStateManager.providedObjectField(this, i, mProperties);
            return;

        case 6:
            pcStateManager.providedStringField(this, i, mState);
            return;

        case 7:
            pcStateManager.providedStringField(this, i, mTitle);
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int ai[])
    {
        for(int i = 0; i < ai.length; i++)
            pcProvideField(ai[i]);

    }

    /**
     * Copies one field's value from another instance by reference, so both share the same Date and
     * Map objects afterwards.
     */
    protected void pcCopyField(DomEntity domentity, int i)
    {
        switch(i - pcInheritedFieldCount)
        {
        case 0:
            mCreated = domentity.mCreated;
            return;

        case 1:
            mCreatedBy = domentity.mCreatedBy;
            return;

        case 2:
            mDescription = domentity.mDescription;
            return;

        case 3:
            mId = domentity.mId;
            return;

        case 4:
            mLocked = domentity.mLocked;
            return;

        case 5:
            mProperties = domentity.mProperties;
            return;

        case 6:
            mState = domentity.mState;
            return;

        case 7:
            mTitle = domentity.mTitle;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Batch copy between two instances; it requires both to share one non-null state manager,
     * otherwise it throws.
     */
    public void pcCopyFields(Object obj, int ai[])
    {
        DomEntity domentity = (DomEntity)obj;
        // The equality check comes first, so two unmanaged instances pass it and then fail with
        // IllegalStateException below.
        if(domentity.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if(pcStateManager == null)
            throw new IllegalStateException();
        for(int i = 0; i < ai.length; i++)
            pcCopyField(domentity, ai[i]);

    }

    public Object pcGetGenericContext()
    {
        if(pcStateManager == null)
            return null;
        else
            return pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId()
    {
        if(pcStateManager == null)
            return null;
        else
            return pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted()
    {
        if(pcStateManager == null)
            return false;
        else
            return pcStateManager.isDeleted();
    }

    /**
     * Returns false when unmanaged; otherwise it runs RedefinitionHelper.dirtyCheck on the state
     * manager before asking isDirty.
     */
    public boolean pcIsDirty()
    {
        if(pcStateManager == null)
            return false;
        StateManager statemanager = pcStateManager;
        RedefinitionHelper.dirtyCheck(statemanager);
        return statemanager.isDirty();
    }

    public boolean pcIsNew()
    {
        if(pcStateManager == null)
            return false;
        else
            return pcStateManager.isNew();
    }

    public boolean pcIsPersistent()
    {
        if(pcStateManager == null)
            return false;
        else
            return pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional()
    {
        if(pcStateManager == null)
            return false;
        else
            return pcStateManager.isTransactional();
    }

    public boolean pcSerializing()
    {
        if(pcStateManager == null)
            return false;
        else
            return pcStateManager.serializing();
    }

    public void pcDirty(String s)
    {
        if(pcStateManager == null)
        {
            return;
        } else
        {
            pcStateManager.dirty(s);
            return;
        }
    }

    public StateManager pcGetStateManager()
    {
        return pcStateManager;
    }

    public Object pcGetVersion()
    {
        if(pcStateManager == null)
            return null;
        else
            return pcStateManager.getVersion();
    }

    /**
     * Synchronized so two threads cannot swap managers at once; an existing manager decides the
     * result through replaceStateManager, and only when none is attached is the argument stored
     * directly.
     */
    public synchronized void pcReplaceStateManager(StateManager statemanager)
        throws SecurityException
    {
        if(pcStateManager != null)
        {
            pcStateManager = pcStateManager.replaceStateManager(statemanager);
            return;
        } else
        {
            pcStateManager = statemanager;
            return;
        }
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier fieldsupplier, Object obj)
    {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object obj)
    {
        throw new InternalException();
    }

    /**
     * Writes the LongId's value into slot pcInheritedFieldCount + 3, which is mId's index in the
     * field tables.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fieldconsumer, Object obj)
    {
        LongId lid = (LongId)obj;
        fieldconsumer.storeLongField(pcInheritedFieldCount + 3, lid.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object obj)
    {
        LongId lid = (LongId)obj;
        mId = lid.getId();
    }

    /**
     * Builds a LongId for this class from a string form of the key; a non-string argument fails
     * with ClassCastException.
     */
    public Object pcNewObjectIdInstance(Object obj)
    {
        return new LongId(class$net$jlj$board$dom$DomEntity != null ? class$net$jlj$board$dom$DomEntity : (class$net$jlj$board$dom$DomEntity = classForName("net.pellatro.board.dom.DomEntity")), (String)obj);
    }

    public Object pcNewObjectIdInstance()
    {
        // Builds the id from the raw mId field without notifying any state manager.
        return new LongId(class$net$jlj$board$dom$DomEntity != null ? class$net$jlj$board$dom$DomEntity : (class$net$jlj$board$dom$DomEntity = classForName("net.pellatro.board.dom.DomEntity")), mId);
    }

    /**
     * Pattern for all getter helpers: read the field directly when unmanaged, otherwise call
     * accessingField with the field's index first so the state manager can load or track it before
     * the value is returned.
     */
    private static final Date pcGetmCreated(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mCreated;
        int i = pcInheritedFieldCount + 0;
        domentity.pcStateManager.accessingField(i);
        return domentity.mCreated;
    }

    /**
     * Pattern for all setter helpers: assign directly when unmanaged; when managed, the field is
     * not written here but handed to the state manager with old and new values, which writes it
     * back.
     */
    private static final void pcSetmCreated(DomEntity domentity, Date date)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mCreated = date;
            return;
        } else
        {
            // Index 0 is mCreated's slot; the Date goes through the generic object path.
            domentity.pcStateManager.settingObjectField(domentity, pcInheritedFieldCount + 0, domentity.mCreated, date, 0);
            return;
        }
    }

    private static final String pcGetmCreatedBy(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mCreatedBy;
        int i = pcInheritedFieldCount + 1;
        domentity.pcStateManager.accessingField(i);
        return domentity.mCreatedBy;
    }

    private static final void pcSetmCreatedBy(DomEntity domentity, String s)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mCreatedBy = s;
            return;
        } else
        {
            domentity.pcStateManager.settingStringField(domentity, pcInheritedFieldCount + 1, domentity.mCreatedBy, s, 0);
            return;
        }
    }

    private static final String pcGetmDescription(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mDescription;
        int i = pcInheritedFieldCount + 2;
        domentity.pcStateManager.accessingField(i);
        return domentity.mDescription;
    }

    private static final void pcSetmDescription(DomEntity domentity, String s)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mDescription = s;
            return;
        } else
        {
            domentity.pcStateManager.settingStringField(domentity, pcInheritedFieldCount + 2, domentity.mDescription, s, 0);
            return;
        }
    }

    /**
     * Package-level rather than private, unlike the other helpers, so code in this package can
     * reach the id through the same managed path.
     */
    static final long pcGetmId(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mId;
        int i = pcInheritedFieldCount + 3;
        domentity.pcStateManager.accessingField(i);
        return domentity.mId;
    }

    /**
     * Changing the id through a state manager goes via settingLongField at slot 3, the key field.
     */
    static final void pcSetmId(DomEntity domentity, long l)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mId = l;
            return;
        } else
        {
            domentity.pcStateManager.settingLongField(domentity, pcInheritedFieldCount + 3, domentity.mId, l, 0);
            return;
        }
    }

    private static final boolean pcGetmLocked(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mLocked;
        int i = pcInheritedFieldCount + 4;
        domentity.pcStateManager.accessingField(i);
        return domentity.mLocked;
    }

    private static final void pcSetmLocked(DomEntity domentity, boolean flag)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mLocked = flag;
            return;
        } else
        {
            domentity.pcStateManager.settingBooleanField(domentity, pcInheritedFieldCount + 4, domentity.mLocked, flag, 0);
            return;
        }
    }

    /**
     * Returns the live map, not a copy, so getProperties callers can change entries directly.
     */
    private static final Map pcGetmProperties(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mProperties;
        int i = pcInheritedFieldCount + 5;
        domentity.pcStateManager.accessingField(i);
        return domentity.mProperties;
    }

    /**
     * Replaces the whole map; the previous map is passed to the state manager as the old value.
     */
    private static final void pcSetmProperties(DomEntity domentity, Map map)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mProperties = map;
            return;
        } else
        {
            domentity.pcStateManager.settingObjectField(domentity, pcInheritedFieldCount + 5, domentity.mProperties, map, 0);
            return;
        }
    }

    private static final String pcGetmState(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mState;
        int i = pcInheritedFieldCount + 6;
        domentity.pcStateManager.accessingField(i);
        return domentity.mState;
    }

    private static final void pcSetmState(DomEntity domentity, String s)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mState = s;
            return;
        } else
        {
            domentity.pcStateManager.settingStringField(domentity, pcInheritedFieldCount + 6, domentity.mState, s, 0);
            return;
        }
    }

    private static final String pcGetmTitle(DomEntity domentity)
    {
        if(domentity.pcStateManager == null)
            return domentity.mTitle;
        int i = pcInheritedFieldCount + 7;
        domentity.pcStateManager.accessingField(i);
        return domentity.mTitle;
    }

    /**
     * Slot 7 is the last entry in the field tables, matching pcGetManagedFieldCount's count of
     * eight.
     */
    private static final void pcSetmTitle(DomEntity domentity, String s)
    {
        if(domentity.pcStateManager == null)
        {
            domentity.mTitle = s;
            return;
        } else
        {
            domentity.pcStateManager.settingStringField(domentity, pcInheritedFieldCount + 7, domentity.mTitle, s, 0);
            return;
        }
    }

	
}
