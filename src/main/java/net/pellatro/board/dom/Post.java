/*
 * Persists a post that extends DomEntity with three long fields (body id, previous id, version)
 * and implements OpenJPA's PersistenceCapable contract for them. Field indexes are offset by the
 * number of fields DomEntity manages. Indexes below that offset are delegated to the superclass,
 * and the rest map mBodyId, mPreviousId and mVersion to offsets 0, 1 and 2. The accessors go
 * through static helpers that notify an attached StateManager. The named queries fetch or count
 * posts, and a title derived from the id is filled in after the first persist.
 */
package net.pellatro.board.dom;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PostPersist;
import javax.persistence.Table;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Entity
@NamedQueries({
    // posts_for_topic returns the posts in the mPosts collection of the topic whose id is ?1,
    // leaving out state 'hidden', oldest first. posts_for_user returns the posts by author ?1
    // created after ?2, newest first. num_posts_for_user counts all posts by author ?1.
    @NamedQuery(
            name = "posts_for_topic",
            query = "select post from Topic topic, IN (topic.mPosts) post WHERE topic.mId = ?1 and post.mState <> 'hidden' order by post.mCreated"
    ),
    @NamedQuery(
            name = "posts_for_user",
            query = "select post from Post post WHERE post.mCreatedBy = ?1 and post.mCreated > ?2 order by post.mCreated DESC"
    ),
    @NamedQuery(
            name = "num_posts_for_user",
            query = "select count(post.mId) from Post post where post.mCreatedBy = ?1"
    )
})
@Table(name = "post")
public class Post extends DomEntity implements PersistenceCapable {
	// The first static initialized, so every index here is shifted by DomEntity's count; if
	// DomEntity managed 4 fields, mBodyId would be index 4 and mVersion index 6.
	private static int pcInheritedFieldCount =
		DomEntity.pcGetManagedFieldCount();

	@Column(name = "version")
	private long mVersion;

	@Column(name = "previous_id")
	private long mPreviousId;

	@Column(name = "body_id")
	private long mBodyId;

	public Post() {
	}

	// The superclass constructor receives the user, and mBodyId is assigned raw because no
	// StateManager is attached yet.
	public Post(String user, long bodyId) {
		super(user);
        mBodyId = bodyId;
	}

	public long getVersion() {
		return pcGetmVersion(this);
	}

	public void setVersion(long version) {
		pcSetmVersion(this, version);
	}

	public long getBodyId() {
		return pcGetmBodyId(this);
	}

	public void setBodyId(long bodyId) {
		pcSetmBodyId(this, bodyId);
	}

	public long getPreviousId() {
		return pcGetmPreviousId(this);
	}

	public void setPrevious(long previousId) {
		pcSetmPreviousId(this, previousId);
	}

	// Runs after the entity is persisted and replaces only a null title, so an id of 42 gives the
	// title "p42".
	@PostPersist
	public void autoSetTitle() {
		if (getTitle() == null) {
			setTitle("p" + getId());
		}
	}

	public int pcGetEnhancementContractVersion() {
		return 2;
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// OpenJPA enhancement metadata for the fields declared in this class
	private static String[] pcFieldNames = new String[] { "mBodyId", "mPreviousId", "mVersion" };
	// Types and flags line up by position with pcFieldNames, in the same order as the index
	// switches below.
	private static Class[] pcFieldTypes = new Class[] { Long.TYPE, Long.TYPE,
			Long.TYPE };
	private static byte[] pcFieldFlags = new byte[] { 26, 26, 26 };
	// domEntityClass is still null at this point, so class$ resolves DomEntity and stores the
	// result for PCRegistry.
	private static Class pcPCSuperclass = Post.domEntityClass != null ? Post.domEntityClass
			: (Post.domEntityClass = class$("net.pellatro.board.dom.DomEntity"));

	static Class domEntityClass;
	static Class postClass;

	static {
		// Runs after the arrays and the superclass are set, and registers a blank Post with them.
		PCRegistry.register(
				postClass != null ? postClass
						: (postClass = class$("net.pellatro.board.dom.Post")),
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
				"Post", new Post());
	}

	// Clears the inherited fields through super before zeroing the three local ones.
	protected void pcClearFields() {
		super.pcClearFields();
		this.mBodyId = 0L;
		this.mPreviousId = 0L;
		this.mVersion = 0L;
	}

	// The key copy uses the inherited pcCopyKeyFieldsFromObjectId, because this class does not
	// override it.
	public PersistenceCapable pcNewInstance(StateManager stateManager, Object objectId,
			boolean clearFields) {
		Post post = new Post();
		if (clearFields) {
			post.pcClearFields();
		}

		post.pcStateManager = stateManager;
		post.pcCopyKeyFieldsFromObjectId(objectId);
		return post;
	}

	public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
		Post post = new Post();
		if (clearFields) {
			post.pcClearFields();
		}

		post.pcStateManager = stateManager;
		return post;
	}

	// Managed fields across the hierarchy: its own three plus DomEntity's.
	protected static int pcGetManagedFieldCount() {
		return 3 + DomEntity.pcGetManagedFieldCount();
	}

	// Indexes below the offset go to DomEntity, and the rest become 0 to 2; with an offset of 4,
	// index 5 loads mPreviousId and index 7 throws IllegalArgumentException.
	public void pcReplaceField(int fieldIndex) {
		int localIndex = fieldIndex - pcInheritedFieldCount;
		if (localIndex < 0) {
			super.pcReplaceField(fieldIndex);
		} else {
			switch (localIndex) {
			case 0:
				this.mBodyId = this.pcStateManager.replaceLongField(this, fieldIndex);
				return;
			case 1:
				this.mPreviousId = this.pcStateManager.replaceLongField(this,
						fieldIndex);
				return;
			case 2:
				this.mVersion = this.pcStateManager.replaceLongField(this, fieldIndex);
				return;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	// Each index is routed on its own, so one array can mix inherited and local fields.
	public void pcReplaceFields(int[] fieldIndices) {
		for (int i = 0; i < fieldIndices.length; i++) {
			this.pcReplaceField(fieldIndices[i]);
		}

	}

	// Same routing as pcReplaceField, but it sends raw values to the StateManager.
	public void pcProvideField(int fieldIndex) {
		int localIndex = fieldIndex - pcInheritedFieldCount;
		if (localIndex < 0) {
			super.pcProvideField(fieldIndex);
		} else {
			switch (localIndex) {
			case 0:
				this.pcStateManager
						.providedLongField(this, fieldIndex, this.mBodyId);
				return;
			case 1:
				this.pcStateManager.providedLongField(this, fieldIndex,
						this.mPreviousId);
				return;
			case 2:
				this.pcStateManager.providedLongField(this, fieldIndex, this.mVersion);
				return;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void pcProvideFields(int[] fieldIndices) {
		for (int i = 0; i < fieldIndices.length; i++) {
			this.pcProvideField(fieldIndices[i]);
		}
	}

	// Inherited indexes go to the superclass version with the same source.
	protected void pcCopyField(Post source, int fieldIndex) {
		int localIndex = fieldIndex - pcInheritedFieldCount;
		if (localIndex < 0) {
			super.pcCopyField(source, fieldIndex);
		} else {
			switch (localIndex) {
			case 0:
				this.mBodyId = source.mBodyId;
				return;
			case 1:
				this.mPreviousId = source.mPreviousId;
				return;
			case 2:
				this.mVersion = source.mVersion;
				return;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	// The other object must be a Post that shares this non-null StateManager; each index is then
	// copied through pcCopyField.
	public void pcCopyFields(Object other, int[] fieldIndices) {
		Post source = (Post) other;
		if (source.pcStateManager != this.pcStateManager) {
			throw new IllegalArgumentException();
		} else if (this.pcStateManager == null) {
			throw new IllegalStateException();
		} else {
			for (int i = 0; i < fieldIndices.length; ++i) {
				this.pcCopyField(source, fieldIndices[i]);
			}

		}
	}

	// Managed reads call accessingField at the shifted index before returning the raw field.
	private static final long pcGetmBodyId(Post post) {
		if (post.pcStateManager == null) {
			return post.mBodyId;
		}
		int fieldIndex = pcInheritedFieldCount + 0;
		post.pcStateManager.accessingField(fieldIndex);
		return post.mBodyId;
	}

	// Managed writes pass the old and new values to settingLongField instead of assigning the
	// field.
	private static final void pcSetmBodyId(Post post, long bodyId) {
		if (post.pcStateManager == null) {
			post.mBodyId = bodyId;
		} else {
			post.pcStateManager.settingLongField(post, pcInheritedFieldCount
					+ 0, post.mBodyId, bodyId, 0);
		}

	}

	// Same read pattern, at local offset 1.
	private static final long pcGetmPreviousId(Post post) {
		if (post.pcStateManager == null) {
			return post.mPreviousId;
		}
		int fieldIndex = pcInheritedFieldCount + 1;
		post.pcStateManager.accessingField(fieldIndex);
		return post.mPreviousId;
	}

	private static final void pcSetmPreviousId(Post post, long previousId) {
		if (post.pcStateManager == null) {
			post.mPreviousId = previousId;
		} else {
			post.pcStateManager.settingLongField(post, pcInheritedFieldCount
					+ 1, post.mPreviousId, previousId, 0);
		}

	}

	// mVersion sits at the last local offset, 2.
	private static final long pcGetmVersion(Post post) {
		if (post.pcStateManager == null) {
			return post.mVersion;
		}
		int fieldIndex = pcInheritedFieldCount + 2;
		post.pcStateManager.accessingField(fieldIndex);
		return post.mVersion;
	}

	private static final void pcSetmVersion(Post post, long version) {
		if (post.pcStateManager == null) {
			post.mVersion = version;
		} else {
			post.pcStateManager.settingLongField(post, pcInheritedFieldCount
					+ 2, post.mVersion, version, 0);
		}

	}

}
