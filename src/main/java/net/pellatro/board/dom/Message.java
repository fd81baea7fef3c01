/*
 * Holds one message record (id, creation time, author and body text) and implements OpenJPA's
 * PersistenceCapable contract so that a StateManager can track it. The public getters and setters
 * go through static pcGet and pcSet helpers. These helpers touch the fields directly while no
 * StateManager is attached, and otherwise report each read or change to it. The StateManager reads
 * and writes fields by index through pcProvideField and pcReplaceField, using the order of
 * pcFieldNames: mBody 0, mCreated 1, mCreatedBy 2, mId 3. The static initializer registers this
 * metadata with PCRegistry when the class loads, and mCreated is filled in just before the first
 * persist if it is still unset.
 */
package net.pellatro.board.dom;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.PrePersist;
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
@Table(name = "message")
public class Message implements PersistenceCapable {

	/**
	 * Package-private, and read raw by pcNewObjectIdInstance and pcIsDetached without notifying
	 * the StateManager; pcClearFields resets it to 0, and pcIsDetached treats any nonzero value as
	 * detached.
	 */
	@Column(name = "id")
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	long mId;

	@Column(name = "created")
	private Date mCreated;

	/**
	 * The column is limited to 32 characters and must not be null, so a Message needs an author
	 * before it is stored.
	 */
	@Column(name = "created_by", length = 32, nullable = false)
	private String mCreatedBy;

	@Column(name = "body", nullable = false)
	@Lob
	private String mBody;

	/**
	 * Used by pcNewInstance and by the static registration; every field keeps its Java default.
	 */
	public Message() {
	}

	/**
	 * Assigns the fields directly; a freshly built instance has no StateManager, so the pcSet
	 * helpers would take the same direct path.
	 */
	public Message(String user, String text) {
		mCreatedBy = user;
		mBody = text;
	}

	public long getId() {
		return pcGetmId(this);
	}

	/**
	 * Goes through pcSetmId so that an attached StateManager sees the id change instead of it
	 * being written silently.
	 */
	public void setId(long value) {
		pcSetmId(this, value);
	}

	public Date getCreated() {
		return pcGetmCreated(this);
	}

	public void setCreated(Date created) {
		pcSetmCreated(this, created);
	}

	public String getCreatedBy() {
		return pcGetmCreatedBy(this);
	}

	public void setCreatedBy(String createdBy) {
		pcSetmCreatedBy(this, createdBy);
	}

	/**
	 * Runs before the first insert: an explicitly set creation time is kept, and only a null one
	 * is replaced by the current time, through the helpers so that a StateManager records it.
	 */
	@PrePersist
	public void autoSetCreated() {
		if (pcGetmCreated(this) == null) {
			pcSetmCreated(this, new Date());
		}
	}

	public String getBody() {
		return pcGetmBody(this);
	}

	public void setBody(String body) {
		pcSetmBody(this, body);
	}

	public int pcGetEnhancementContractVersion() {
		return 2;
	}

	/**
	 * Resolves a class by name and turns a missing class into NoClassDefFoundError; the static
	 * Class fields below cache the result after the first lookup.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// OpenJPA enhancement metadata: managed field names, types and flags
	private static int pcInheritedFieldCount;
	/**
	 * The index order of the managed fields; pcFieldTypes, pcFieldFlags and every index switch
	 * below follow the same order, so adding a field means keeping all of them aligned.
	 */
	private static String[] pcFieldNames = new String[] {"mBody",
			"mCreated", "mCreatedBy", "mId" };
	/**
	 * stringClass and dateClass are still null when this runs, so the first String entry and the
	 * Date entry resolve through class$ and store the result, and the second String entry reuses
	 * the cached value.
	 */
	private static Class[] pcFieldTypes = new Class[] {
			Message.stringClass != null ? Message.stringClass
					: (Message.stringClass = class$("java.lang.String")),
			Message.dateClass != null ? Message.dateClass
					: (Message.dateClass = class$("java.util.Date")),
			Message.stringClass != null ? Message.stringClass
					: (Message.stringClass = class$("java.lang.String")), Long.TYPE };

	private static byte[] pcFieldFlags = new byte[] { 26, 26, 26, 26 };
	/**
	 * Never assigned, so PCRegistry receives null as the superclass.
	 */
	private static Class pcPCSuperclass;

	/**
	 * Null while the instance is unmanaged; every pc helper branches on it, and being transient it
	 * is left out of Java serialization.
	 */
	protected transient StateManager pcStateManager;
	static Class stringClass;
	static Class dateClass;
	static Class messageClass;

	static {
		// Static initializers run in source order, so the metadata arrays are already filled when
		// they are handed to PCRegistry together with a blank instance.
		PCRegistry.register(
				messageClass != null ? messageClass
						: (messageClass = class$("net.pellatro.board.dom.Message")),
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
				"Message", new Message());
	}

	/**
	 * Sets all four fields back to Java defaults without telling any StateManager; pcNewInstance
	 * calls it before one is attached.
	 */
	protected void pcClearFields() {
		this.mBody = null;
		this.mCreated = null;
		this.mCreatedBy = null;
		this.mId = 0L;
	}

	/**
	 * Creates a blank instance, clears it if asked, attaches the StateManager, then loads mId from
	 * the LongId; a non-LongId objectId fails with ClassCastException.
	 */
	public PersistenceCapable pcNewInstance(StateManager stateManager, Object objectId,
			boolean clearFields) {
		Message message = new Message();
		if (clearFields) {
			message.pcClearFields();
		}

		message.pcStateManager = stateManager;
		message.pcCopyKeyFieldsFromObjectId(objectId);
		return message;
	}

	/**
	 * Same as the overload above, but mId keeps its default.
	 */
	public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
		Message message = new Message();
		if (clearFields) {
			message.pcClearFields();
		}

		message.pcStateManager = stateManager;
		return message;
	}

	protected static int pcGetManagedFieldCount() {
		return 4;
	}

	/**
	 * pcInheritedFieldCount is never assigned here, so it is 0 and global indexes equal local
	 * ones: index 2 asks the StateManager for mCreatedBy and stores it raw. A negative index or
	 * one above 3 throws IllegalArgumentException.
	 */
	public void pcReplaceField(int fieldIndex) {
		int localIndex = fieldIndex - pcInheritedFieldCount;
		if (localIndex < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (localIndex) {
			case 0:
				this.mBody = (String) this.pcStateManager
						.replaceStringField(this, fieldIndex);
				return;
			case 1:
				this.mCreated = (Date) this.pcStateManager.replaceObjectField(
						this, fieldIndex);
				return;
			case 2:
				this.mCreatedBy = (String) this.pcStateManager
						.replaceStringField(this, fieldIndex);
				return;
			case 3:
				this.mId = this.pcStateManager.replaceLongField(this, fieldIndex);
				return;
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Replaces the fields in array order; an invalid index throws partway through, after the
	 * earlier fields have already been replaced.
	 */
	public void pcReplaceFields(int[] fieldIndices) {
		for (int i = 0; i < fieldIndices.length; i++) {
			this.pcReplaceField(fieldIndices[i]);
		}
	}

	/**
	 * The reverse of pcReplaceField: it hands the raw field value to the StateManager without
	 * calling accessingField.
	 */
	public void pcProvideField(int fieldIndex) {
		int localIndex = fieldIndex - pcInheritedFieldCount;
		if (localIndex < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (localIndex) {
			case 0:
				this.pcStateManager.providedStringField(this, fieldIndex, this.mBody);
				return;
			case 1:
				this.pcStateManager
						.providedObjectField(this, fieldIndex, this.mCreated);
				return;
			case 2:
				this.pcStateManager.providedStringField(this, fieldIndex,
						this.mCreatedBy);
				return;
			case 3:
				this.pcStateManager.providedLongField(this, fieldIndex, this.mId);
				return;
			}
			throw new IllegalArgumentException();
		}
	}

	public void pcProvideFields(int[] fieldIndices) {
		for (int i = 0; i < fieldIndices.length; i++) {
			this.pcProvideField(fieldIndices[i]);
		}
	}

	/**
	 * Copies one raw field by index; pcCopyFields checks that both instances share a StateManager
	 * before it is called.
	 */
	protected void pcCopyField(Message source, int fieldIndex) {
		int localIndex = fieldIndex - pcInheritedFieldCount;
		if (localIndex < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (localIndex) {
			case 0:
				this.mBody = source.mBody;
				return;
			case 1:
				this.mCreated = source.mCreated;
				return;
			case 2:
				this.mCreatedBy = source.mCreatedBy;
				return;
			case 3:
				this.mId = source.mId;
				return;
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * A non-Message argument fails the cast first. Different StateManagers give
	 * IllegalArgumentException, and when both StateManagers are null the second check gives
	 * IllegalStateException.
	 */
	public void pcCopyFields(Object other, int[] fieldIndices) {
		Message source = (Message) other;
		if (source.pcStateManager != this.pcStateManager) {
			throw new IllegalArgumentException();
		} else if (this.pcStateManager == null) {
			throw new IllegalStateException();
		} else {
			for (int i = 0; i < fieldIndices.length; i++) {
				this.pcCopyField(source, fieldIndices[i]);
			}
		}
	}

	/**
	 * This method and the status queries below delegate to the StateManager, and fall back to null
	 * or false when the instance is unmanaged.
	 */
	public Object pcGetGenericContext() {
		return this.pcStateManager == null ? null : this.pcStateManager
				.getGenericContext();
	}

	public Object pcFetchObjectId() {
		return this.pcStateManager == null ? null : this.pcStateManager
				.fetchObjectId();
	}

	public boolean pcIsDeleted() {
		return this.pcStateManager == null ? false : this.pcStateManager
				.isDeleted();
	}

	/**
	 * RedefinitionHelper.dirtyCheck runs before isDirty, so its check happens before the flag is
	 * read.
	 */
	public boolean pcIsDirty() {
		if (this.pcStateManager == null) {
			return false;
		} else {
			StateManager stateManager = this.pcStateManager;
			RedefinitionHelper.dirtyCheck(stateManager);
			return stateManager.isDirty();
		}
	}

	public boolean pcIsNew() {
		return this.pcStateManager == null ? false : this.pcStateManager
				.isNew();
	}

	public boolean pcIsPersistent() {
		return this.pcStateManager == null ? false : this.pcStateManager
				.isPersistent();
	}

	public boolean pcIsTransactional() {
		return this.pcStateManager == null ? false : this.pcStateManager
				.isTransactional();
	}

	public boolean pcSerializing() {
		return this.pcStateManager == null ? false : this.pcStateManager
				.serializing();
	}

	/**
	 * Does nothing for an unmanaged instance.
	 */
	public void pcDirty(String fieldName) {
		if (this.pcStateManager == null) {
			;
		} else {
			this.pcStateManager.dirty(fieldName);
		}
	}

	public StateManager pcGetStateManager() {
		return this.pcStateManager;
	}

	public Object pcGetVersion() {
		return this.pcStateManager == null ? null : this.pcStateManager
				.getVersion();
	}

	/**
	 * Synchronized so that concurrent handovers cannot interleave; an existing StateManager
	 * decides the outcome through replaceStateManager and its return value is stored.
	 */
	public synchronized void pcReplaceStateManager(StateManager stateManager)
			throws SecurityException {
		if (this.pcStateManager != null) {
			this.pcStateManager = this.pcStateManager.replaceStateManager(stateManager);
		} else {
			this.pcStateManager = stateManager;
		}
	}

	/**
	 * Both overloads that copy key fields into an id throw InternalException for any input.
	 */
	public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object objectId) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsToObjectId(Object objectId) {
		throw new InternalException();
	}

	/**
	 * Passes the LongId value to the consumer at mId's index, which is 3 plus the inherited count,
	 * so 3 here.
	 */
	public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer, Object objectId) {
		LongId id = (LongId) objectId;
		consumer.storeLongField(3 + pcInheritedFieldCount, id.getId());
	}

	/**
	 * Writes mId straight from the LongId, without notifying the StateManager.
	 */
	public void pcCopyKeyFieldsFromObjectId(Object objectId) {
		LongId id = (LongId) objectId;
		this.mId = id.getId();
	}

	/**
	 * The key must be a String, otherwise the cast throws ClassCastException; it is wrapped
	 * together with this class into a LongId.
	 */
	public Object pcNewObjectIdInstance(Object key) {
		LongId id = new LongId(
				messageClass != null ? messageClass
						: (messageClass = class$("net.pellatro.board.dom.Message")),
				(String) key);
		return id;
	}

	/**
	 * Uses the raw mId, so an instance without an assigned id yields a LongId of 0.
	 */
	public Object pcNewObjectIdInstance() {
		LongId id = new LongId(
				messageClass != null ? messageClass
						: (messageClass = class$("net.pellatro.board.dom.Message")),
				mId);
		return id;
	}

	/**
	 * Unmanaged reads return the field at once; managed reads call accessingField first so the
	 * StateManager can act on index 0 before the raw value is returned.
	 */
	private static final String pcGetmBody(Message message) {
		if (message.pcStateManager == null) {
			return message.mBody;
		}
		int fieldIndex = pcInheritedFieldCount + 0;
		message.pcStateManager.accessingField(fieldIndex);
		return message.mBody;
	}

	/**
	 * Unmanaged writes assign the field; managed writes pass the old and new body to
	 * settingStringField and do not assign anything here.
	 */
	private static final void pcSetmBody(Message message, String body) {
		if (message.pcStateManager == null) {
			message.mBody = body;
		} else {
			message.pcStateManager.settingStringField(message,
					pcInheritedFieldCount + 0, message.mBody, body, 0);
		}

	}

	/**
	 * Same read pattern as above, at index 1.
	 */
	private static final Date pcGetmCreated(Message message) {
		if (message.pcStateManager == null) {
			return message.mCreated;
		}
		int fieldIndex = pcInheritedFieldCount + 1;
		message.pcStateManager.accessingField(fieldIndex);
		return message.mCreated;
	}

	/**
	 * Same write pattern, passing the Date as an object field at index 1.
	 */
	private static final void pcSetmCreated(Message message, Date created) {
		if (message.pcStateManager == null) {
			message.mCreated = created;
		} else {
			message.pcStateManager.settingObjectField(message, pcInheritedFieldCount
					+ 1, message.mCreated, created, 0);
		}

	}

	/**
	 * Same read pattern, at index 2.
	 */
	private static final String pcGetmCreatedBy(Message message) {
		if (message.pcStateManager == null) {
			return message.mCreatedBy;
		}
		int fieldIndex = pcInheritedFieldCount + 2;
		message.pcStateManager.accessingField(fieldIndex);
		return message.mCreatedBy;
	}

	/**
	 * Same write pattern, at index 2.
	 */
	private static final void pcSetmCreatedBy(Message message, String created_by) {
		if (message.pcStateManager == null) {
			message.mCreatedBy = created_by;
		} else {
			message.pcStateManager.settingStringField(message, pcInheritedFieldCount
					+ 2, message.mCreatedBy, created_by, 0);
		}

	}

	/**
	 * Same read pattern at index 3; unlike the other helpers it is not private, so code in the
	 * same package can use it.
	 */
	static final long pcGetmId(Message message) {
		if (message.pcStateManager == null) {
			return message.mId;
		}
		int fieldIndex = pcInheritedFieldCount + 3;
		message.pcStateManager.accessingField(fieldIndex);
		return message.mId;
	}

	static final void pcSetmId(Message message, long id) {
		if (message.pcStateManager == null) {
			message.mId = id;
		} else {
			message.pcStateManager.settingLongField(message, pcInheritedFieldCount
					+ 3, message.mId, id, 0);
		}

	}

	/**
	 * An attached StateManager decides first. Otherwise, detached state other than the
	 * DESERIALIZED marker gives TRUE, and so does a nonzero mId. Because
	 * pcisDetachedStateDefinitive returns false, every remaining case returns null, never FALSE.
	 * For example, new Message() gives null, and an instance with id 7 and no StateManager gives
	 * TRUE.
	 */
	public Boolean pcIsDetached() {
		if (this.pcStateManager != null) {
			if (this.pcStateManager.isDetached()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		} else if (this.pcGetDetachedState() != null
				&& this.pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
			return Boolean.TRUE;
		} else {
			if (this.mId != 0L) {
				return Boolean.TRUE;
			}

			if (!this.pcisDetachedStateDefinitive()) {
				return null;
			} else {
				return Boolean.FALSE;
			}
		}
	}

	private boolean pcisDetachedStateDefinitive() {
		return false;
	}

	/**
	 * Read by pcIsDetached; the value is whatever pcSetDetachedState last stored.
	 */
	public Object pcGetDetachedState() {
		return this.pcDetachedState;
	}

	public void pcSetDetachedState(Object detachedState) {
		this.pcDetachedState = detachedState;
	}

	private transient Object pcDetachedState;
}
