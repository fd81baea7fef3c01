/*
 * Maps a link row (URL, display text, an optional description and a database-assigned long id) and
 * implements OpenJPA's PersistenceCapable contract so that a StateManager can track it. Each
 * public getter and setter goes through a static pcGet/pcSet helper. With no StateManager
 * attached, the helper reads or writes the field directly; otherwise it reports the access, or
 * passes old and new values, to the StateManager. The StateManager moves values in and out by
 * absolute field index through pcReplaceField and pcProvideField, where the index minus
 * pcInheritedFieldCount selects description, id, text or url. When the class loads, the static
 * block registers field names, types and flags with PCRegistry, and pcStateManager and
 * pcDetachedState hold the per-instance state that these methods share.
 */
package net.pellatro.board.dom;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

@Entity
@Table(name = "link")
public class Link implements PersistenceCapable {
	/**
	 * The database assigns this key under the AUTO strategy; pcIsDetached treats any nonzero value
	 * as a sign that the instance was persisted before.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id")
	private long mId;
	
	/**
	 * The URL is required and limited to 256 characters, and the link text is required and limited
	 * to 64; the description column is optional and allows up to 128.
	 */
	@Column(name = "link_url", length = 256, nullable = false)
	private String mUrl;
	
	@Column(name = "link_text", length = 64, nullable = false)
	private String mText;
	
	@Column(name = "description", length = 128)
	private String mDescription;
	
	/**
	 * pcNewInstance and the PCRegistry registration in the static block both use this constructor,
	 * which leaves every field at its default.
	 */
	public Link() {}

	/**
	 * Sets only the two required columns; the id stays 0 until persistence assigns one, and the
	 * description stays null.
	 */
	public Link(String url, String text) {
		mUrl = url;
		mText = text;
	}

	/**
	 * Reads through pcGetmId so that an attached StateManager is told about the access before the
	 * value is returned.
	 */
	public long getId() {
		return pcGetmId(this);
	}

	/**
	 * Writes through pcSetmId so that a managed instance hands the change to its StateManager
	 * instead of assigning the key directly.
	 */
	public void setId(long id) {
		pcSetmId(this, id);
	}

	public String getUrl() {
		return pcGetmUrl(this);
	}

	public void setUrl(String url) {
		pcSetmUrl(this, url);
	}

	public String getText() {
		return pcGetmText(this);
	}

	public void setText(String text) {
		pcSetmText(this, text);
	}

	public String getDescription() {
		return pcGetmDescription(this);
	}

	public void setDescription(String description) {
		pcSetmDescription(this, description);
	}

	// OpenJPA enhancement: persistence-capable state tracking

	public int pcGetEnhancementContractVersion()
	{
		return 2;
	}

	/**
	 * Resolves a class by name for the cached Class fields below; a missing class becomes a
	 * NoClassDefFoundError, which is unchecked, so callers need no try block.
	 */
	static Class class$(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    /**
     * Resets every managed field to its Java default, so an instance built for a StateManager
     * starts empty.
     */
    protected void pcClearFields()
    {
        mDescription = null;
        mId = 0L;
        mText = null;
        mUrl = null;
    }
    /**
     * The key is copied after the fields are cleared, so the id from objectId survives even when
     * clearFields is true; objectId must be a LongId, or the cast in pcCopyKeyFieldsFromObjectId
     * fails.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager,
                    Object objectId, boolean clearFields)
    {
        Link link = new Link();
        if(clearFields)
        {
            link.pcClearFields();
        }
        link.pcStateManager = stateManager;
        link.pcCopyKeyFieldsFromObjectId(objectId);
        return link;
    }

    /**
     * Behaves like the overload above but leaves mId at whatever the constructor or the clear step
     * left, which is 0.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager,
                    boolean clearFields)
    {
        Link link = new Link();
        if(clearFields)
        {
            link.pcClearFields();
        }
        link.pcStateManager = stateManager;
        return link;
    }
    /**
     * Four managed fields, matching pcFieldNames and the switch cases 0 to 3.
     */
    protected static int pcGetManagedFieldCount()
    {
        return 4;
    }
    public void pcReplaceField(int fieldIndex)
    {
        // Subtracting the inherited count gives the local slot; with pcInheritedFieldCount at 0,
        // index 3 selects mUrl. A negative slot or any slot above 3 raises
        // IllegalArgumentException.
        int relativeIndex = fieldIndex - pcInheritedFieldCount;
        if(relativeIndex < 0)
            throw new IllegalArgumentException();
        switch(relativeIndex)
        {
        case 0:
            // Assigns the value from the StateManager directly to the field, bypassing
            // pcSetmDescription, so no settingStringField call is made.
            mDescription = (String)pcStateManager.replaceStringField(this, fieldIndex);
            return;

        case 1:
            mId = pcStateManager.replaceLongField(this, fieldIndex);
            return;

        case 2:
            mText = (String)pcStateManager.replaceStringField(this, fieldIndex);
            return;

        case 3:
            mUrl = (String)pcStateManager.replaceStringField(this, fieldIndex);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Replaces fields in array order; an invalid index throws part-way through, and the fields
     * before it stay replaced.
     */
    public void pcReplaceFields(int fieldIndices[])
    {
        for(int i = 0; i < fieldIndices.length; i++)
        {
            pcReplaceField(fieldIndices[i]);
        }
    }

    /**
     * Works the other way from pcReplaceField: it hands the current raw value to the StateManager,
     * using the same index-to-field mapping.
     */
    public void pcProvideField(int fieldIndex)
    {
        int relativeIndex = fieldIndex - pcInheritedFieldCount;
        if(relativeIndex < 0)
            throw new IllegalArgumentException();
        switch(relativeIndex)
        {
        case 0:
            pcStateManager.providedStringField(this, fieldIndex, mDescription);
            return;

        case 1:
            pcStateManager.providedLongField(this, fieldIndex, mId);
            return;

        case 2:
            pcStateManager.providedStringField(this, fieldIndex, mText);
            return;

        case 3:
            pcStateManager.providedStringField(this, fieldIndex, mUrl);
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int fieldIndices[])
    {
        for(int i = 0; i < fieldIndices.length; i++)
        {
            pcProvideField(fieldIndices[i]);
        }
    }

    /**
     * Copies one raw field from another Link without notifying a StateManager; pcCopyFields checks
     * the preconditions before calling it.
     */
    protected void pcCopyField(Link link, int fieldIndex)
    {
        int relativeIndex = fieldIndex - pcInheritedFieldCount;
        if(relativeIndex < 0)
            throw new IllegalArgumentException();
        switch(relativeIndex)
        {
        case 0:
            mDescription = link.mDescription;
            return;

        case 1:
            mId = link.mId;
            return;

        case 2:
            mText = link.mText;
            return;

        case 3:
            mUrl = link.mUrl;
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcCopyFields(Object other, int fieldIndices[])
    {
        Link link = (Link)other;
        // Both instances must share the same StateManager, and it must not be null; otherwise the
        // copy is refused before any field changes.
        if(link.pcStateManager != pcStateManager)
        {
            throw new IllegalArgumentException();
        }
        if(pcStateManager == null)
        {
            throw new IllegalStateException();
        }
        for(int i = 0; i < fieldIndices.length; i++)
        {
            pcCopyField(link, fieldIndices[i]);
        }
    }

    /**
     * This and the state queries below delegate to the StateManager and return null or false for
     * an unmanaged instance.
     */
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

    public boolean pcIsDirty()
    {
        if(pcStateManager == null)
        {
            return false;
        }
        else
        {
            StateManager stateManager;
            stateManager = pcStateManager;
            // Runs OpenJPA's dirty check on the StateManager before reading its dirty flag.
            RedefinitionHelper.dirtyCheck(stateManager);
            return stateManager.isDirty();
        }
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

    /**
     * Marks a field dirty by name; the call does nothing when the instance is unmanaged.
     */
    public void pcDirty(String fieldName)
    {
        if(pcStateManager == null)
        {
            return;
        }
        else
        {
            pcStateManager.dirty(fieldName);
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
     * Synchronized so that concurrent calls swap the manager one at a time. An existing manager
     * decides what replaces it, while an unmanaged instance takes the new one directly.
     */
    public synchronized void pcReplaceStateManager(StateManager stateManager)
        throws SecurityException
    {
        if(pcStateManager != null)
            pcStateManager = pcStateManager.replaceStateManager(stateManager);
        else
            pcStateManager = stateManager;
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object objectId)
    {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object objectId)
    {
        throw new InternalException();
    }

    /**
     * Passes the LongId's value to the consumer at the id's absolute index, which is 1 plus
     * pcInheritedFieldCount; an objectId of any other type throws ClassCastException.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer, Object objectId)
    {
        LongId id = (LongId)objectId;
        consumer.storeLongField(1 + pcInheritedFieldCount, id.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object objectId)
    {
        LongId id = (LongId)objectId;
        // Writes the key straight into mId without notifying any StateManager.
        mId = id.getId();
    }

    /**
     * Builds a LongId for this class from a key that must be a String, or the cast throws
     * ClassCastException; the Class object is looked up once and then cached.
     */
    public Object pcNewObjectIdInstance(Object key)
    {
        return new LongId(class$net$jlj$board$dom$Link != null ? class$net$jlj$board$dom$Link : (class$net$jlj$board$dom$Link = class$("net.pellatro.board.dom.Link")), (String)key);
    }

    /**
     * Builds a LongId from the raw mId, which is read without going through pcGetmId.
     */
    public Object pcNewObjectIdInstance()
    {
        return new LongId(class$net$jlj$board$dom$Link != null ? class$net$jlj$board$dom$Link : (class$net$jlj$board$dom$Link = class$("net.pellatro.board.dom.Link")), mId);
    }
    /**
     * An unmanaged instance reads the field directly; a managed one first reports the access at
     * slot 0 plus the inherited count.
     */
    private static final String pcGetmDescription(Link link)
    {
        if(link.pcStateManager == null)
        {
            return link.mDescription;
        }
        else
        {
            int fieldIndex = 0 + pcInheritedFieldCount;
            link.pcStateManager.accessingField(fieldIndex);
            return link.mDescription;
        }
    }

    /**
     * When the instance is managed, the field is not assigned here; the StateManager receives the
     * old and new values.
     */
    private static final void pcSetmDescription(Link link, String value)
    {
        if(link.pcStateManager == null)
        {
            link.mDescription = value;
            return;
        }
        else
        {
            link.pcStateManager.settingStringField(link, 0 + pcInheritedFieldCount, link.mDescription, value, 0);
            return;
        }
    }

    /**
     * Follows the same pattern for the id at slot 1, as do the text and URL helpers below at slots
     * 2 and 3.
     */
    private static final long pcGetmId(Link link)
    {
        if(link.pcStateManager == null)
        {
            return link.mId;
        }
        else
        {
            int fieldIndex = 1 + pcInheritedFieldCount;
            link.pcStateManager.accessingField(fieldIndex);
            return link.mId;
        }
    }

    private static final void pcSetmId(Link link, long value)
    {
        if(link.pcStateManager == null)
        {
            link.mId = value;
            return;
        }
        else
        {
            link.pcStateManager.settingLongField(link, 1 + pcInheritedFieldCount, link.mId, value, 0);
            return;
        }
    }

    private static final String pcGetmText(Link link)
    {
        if(link.pcStateManager == null)
        {
            return link.mText;
        }
        else
        {
            int fieldIndex = 2 + pcInheritedFieldCount;
            link.pcStateManager.accessingField(fieldIndex);
            return link.mText;
        }
    }

    private static final void pcSetmText(Link link, String value)
    {
        if(link.pcStateManager == null)
        {
            link.mText = value;
            return;
        }
        else
        {
            link.pcStateManager.settingStringField(link, 2 + pcInheritedFieldCount, link.mText, value, 0);
            return;
        }
    }

    private static final String pcGetmUrl(Link link)
    {
        if(link.pcStateManager == null)
        {
            return link.mUrl;
        }
        else
        {
            int fieldIndex = 3 + pcInheritedFieldCount;
            link.pcStateManager.accessingField(fieldIndex);
            return link.mUrl;
        }
    }

    private static final void pcSetmUrl(Link link, String value)
    {
        if(link.pcStateManager == null)
        {
            link.mUrl = value;
            return;
        }
        else
        {
            link.pcStateManager.settingStringField(link, 3 + pcInheritedFieldCount, link.mUrl, value, 0);
            return;
        }
    }

    /**
     * Checks run in order. An attached StateManager answers outright. A stored detached state
     * other than DESERIALIZED means detached, and so does a nonzero mId, for example a Link loaded
     * with id 42 and then closed off. Otherwise the result is null, meaning unknown, because
     * pcisDetachedStateDefinitive returns false.
     */
    public Boolean pcIsDetached()
    {
        if(pcStateManager != null)
            return pcStateManager.isDetached() ? Boolean.TRUE : Boolean.FALSE;
        if(pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
            return Boolean.TRUE;
        if(mId != 0L)
            return Boolean.TRUE;
        return !pcisDetachedStateDefinitive() ? null : Boolean.FALSE;
    }

    private boolean pcisDetachedStateDefinitive()
    {
        return false;
    }

    public Object pcGetDetachedState()
    {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object detachedState)
    {
        pcDetachedState = detachedState;
    }

    /**
     * Stays zero because pcPCSuperclass is null, so local slots equal absolute indices.
     */
    private static int pcInheritedFieldCount = 0;
    /**
     * This order defines the field indices used by every switch and helper (description 0, id 1,
     * text 2, url 3), and pcFieldTypes follows the same order.
     */
    private static String pcFieldNames[] = {
        "mDescription", "mId", "mText", "mUrl"
    };
    private static Class pcFieldTypes[] = {
        Link.class$java$lang$String != null ? Link.class$java$lang$String : (Link.class$java$lang$String = class$("java.lang.String")), Long.TYPE, Link.class$java$lang$String != null ? Link.class$java$lang$String : (Link.class$java$lang$String = class$("java.lang.String")), Link.class$java$lang$String != null ? Link.class$java$lang$String : (Link.class$java$lang$String = class$("java.lang.String"))
    };
    private static byte pcFieldFlags[] = {
        26, 26, 26, 26
    };
    private static Class pcPCSuperclass = null;
    /**
     * Transient, so the StateManager reference is not serialized; null means the instance is
     * unmanaged.
     */
    protected transient StateManager pcStateManager;
    // cached class lookups
    static Class class$java$lang$String;
    static Class class$net$jlj$board$dom$Link;
    /**
     * Holds the value set by pcSetDetachedState, which pcIsDetached reads; transient as well.
     */
    private transient Object pcDetachedState;

    static 
    {
        // Registers the field metadata with PCRegistry when the class loads, passing a blank Link
        // as the template instance.
        PCRegistry.register(class$net$jlj$board$dom$Link != null ? class$net$jlj$board$dom$Link : (class$net$jlj$board$dom$Link = class$("net.pellatro.board.dom.Link")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Link", new Link());
    }
}
