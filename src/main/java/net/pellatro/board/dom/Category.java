/*
 * Persists a forum category with OpenJPA, holding four list fields: its forums, posts awaiting
 * approval, deleted posts and moderator names. The add, remove and get methods never touch these
 * fields directly; they go through the static pcGet and pcSet accessors, which report each read
 * and write to an attached StateManager so it can load and track the field. The state manager in
 * turn reads and writes fields by absolute index through pcProvideField and pcReplaceField. Each
 * index is the DomEntity field count plus this class's slot, 0 to 3, in pcFieldNames order. The
 * static initializer registers these names, types and flags with PCRegistry when the class loads.
 */
package net.pellatro.board.dom;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.persistence.PersistentCollection;

/**
 * The named query "category" matches on mTitle, a field not declared in this class, and takes the
 * title as positional parameter 1.
 */
@Entity
@Table(name = "category")
@NamedQueries(@NamedQuery(name = "category", query = "select category from Category category where category.mTitle = ?1"))
public class Category extends DomEntity implements PersistenceCapable {

	/**
	 * Cascading ALL means that persisting, merging or removing a category does the same to its
	 * forums and its pending and deleted posts.
	 */
	@OneToMany(cascade = { CascadeType.ALL })
	private List<Forum> mForums;

	@OneToMany(cascade = { CascadeType.ALL })
	private List<Post> mPendingPosts;

	@OneToMany(cascade = { CascadeType.ALL })
	private List<Post> mDeletedPosts;
	
	/**
	 * Moderators are stored as plain name strings rather than Member references, so every
	 * membership test compares names.
	 */
	@PersistentCollection(elementCascade = { CascadeType.ALL })
	private List<String> mModerators;

	/**
	 * The list is created on the first add, so a newly built category returns null from getForums
	 * until something is added; duplicate forums are not rejected.
	 */
	public void addForum(Forum forum) {
		if (pcGetmForums(this) == null) {
			pcSetmForums(this, new ArrayList<Forum>());
		}

		pcGetmForums(this).add(forum);
	}

	public void setForums(List<Forum> forums) {
		pcSetmForums(this, forums);
	}

	public List<Forum> getForums() {
		return pcGetmForums(this);
	}

	public void addToPending(Post post) {

		if (pcGetmPendingPosts(this) == null) {
			pcSetmPendingPosts(this, new ArrayList<Post>());
		}

		pcGetmPendingPosts(this).add(post);
	}

	/**
	 * Quietly ignores a post that is absent, or a list that was never created; List.remove drops
	 * only the first equal entry, so a post added twice stays in the list once.
	 */
	public void removeFromPending(Post post) {
		if (pcGetmPendingPosts(this) == null || !pcGetmPendingPosts(this).contains(post)) {
			return;
		}

		pcGetmPendingPosts(this).remove(post);
	}

	public void addToDeleted(Post post) {
		if (pcGetmDeletedPosts(this) == null) {
			pcSetmDeletedPosts(this, new ArrayList<Post>());
		}

		pcGetmDeletedPosts(this).add(post);
	}

	public void removeFromDeleted(Post post) {
		if (pcGetmDeletedPosts(this) == null || !pcGetmDeletedPosts(this).contains(post)) {
			return;
		}

		pcGetmDeletedPosts(this).remove(post);
	}

	public List<Post> getPendingPosts() {
		return pcGetmPendingPosts(this);
	}

	public List<Post> getDeletedPosts() {
		return pcGetmDeletedPosts(this);
	}
	
	/**
	 * Returns false rather than throwing when no moderator has ever been added.
	 */
	public boolean isModerator(String mod) {	
		return (pcGetmModerators(this) != null)?(pcGetmModerators(this).contains(mod)):(false);		
	}
	
	/**
	 * Stores mod.getName(), so a null Member throws NullPointerException, and adding the same name
	 * twice keeps two entries.
	 */
	public void addModerator(Member mod) {
		if (pcGetmModerators(this) == null) {
			pcSetmModerators(this, new ArrayList<String>());
		}
		pcGetmModerators(this).add(mod.getName());
	}
	
	public void removeModerator(Member mod) {
		if(pcGetmModerators(this) == null || !pcGetmModerators(this).contains(mod.getName())) {
			return;
		}
		
		pcGetmModerators(this).remove(mod.getName());
	}
	
	public List<String> getModerators() {
		return pcGetmModerators(this);
	}

	public int pcGetEnhancementContractVersion()
	{
		return 2;
	}
	/**
	 * Turns the checked ClassNotFoundException into an Error so this can be called from static
	 * field initializers, which cannot throw checked exceptions.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException _ex)
		{
			throw new NoClassDefFoundError(_ex.getMessage());
		}
	}
	/**
	 * Clears the inherited fields first, then this class's four lists.
	 */
	protected void pcClearFields()
	{
		super.pcClearFields();
		mDeletedPosts=null;
		mForums=null;
		mModerators=null;
		mPendingPosts=null;
	}
	/**
	 * Builds a fresh instance bound to the given state manager, optionally cleared, and fills its
	 * key fields from the object id; the overload below skips the key copy.
	 */
	public PersistenceCapable pcNewInstance(StateManager pcmanager, Object objectid, boolean clear)
	{
		Category o=new Category();
		if(clear)
			o.pcClearFields();
		o.pcStateManager=pcmanager;
		o.pcCopyKeyFieldsFromObjectId(objectid);
		return o;
	}
	public PersistenceCapable pcNewInstance(StateManager pcmanager, boolean clear)
	{
		Category o=new Category();
		if(clear)
			o.pcClearFields();
		o.pcStateManager=pcmanager;
		return o;
	}
	/**
	 * Total managed fields including inherited ones; this class adds four.
	 */
	protected static int pcGetManagedFieldCount()
	{
		return 4 + DomEntity.pcGetManagedFieldCount();
	}
	static Class domEntityClass;
	static Class listClass;
	static Class categoryClass;
	/**
	 * Offset of this class's first field in the absolute numbering; for example, if DomEntity
	 * managed 3 fields, absolute index 5 would be slot 2, mModerators.
	 */
	private static int pcInheritedFieldCount=DomEntity.pcGetManagedFieldCount();
	/**
	 * The slot order here must match the switch cases and the accessor offsets below; pcFieldTypes
	 * and pcFieldFlags run parallel to it.
	 */
	private static String[] pcFieldNames= {
		"mDeletedPosts", 
		"mForums", 
		"mModerators", 
		"mPendingPosts"
	};
	private static Class[] pcFieldTypes=
	{
		listClass != null ? listClass : (listClass=classForName("java.util.List")), 
		listClass != null ? listClass : (listClass=classForName("java.util.List")), 
		listClass != null ? listClass : (listClass=classForName("java.util.List")), 
		listClass != null ? listClass : (listClass=classForName("java.util.List"))
	};
	private static byte[] pcFieldFlags= {5, 5, 5, 5};
	private static Class pcPCSuperclass=domEntityClass != null ? domEntityClass : (domEntityClass=classForName("net.pellatro.board.dom.DomEntity"));
	static
	{
		// Registers the metadata and a prototype instance; this runs after the static fields above
		// because Java initializes static members in textual order.
		PCRegistry.register((categoryClass != null ? categoryClass : (categoryClass=classForName("net.pellatro.board.dom.Category"))), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Category", new Category());
	}
	/**
	 * Indices below the inherited count belong to DomEntity and are passed up; anything past slot
	 * 3 is rejected.
	 */
	public void pcReplaceField(int index)
	{
		int i=index - pcInheritedFieldCount;
		if(i < 0)
		{
			super.pcReplaceField(index);
			return;
		}
		switch(i)
		{
			case 0: // '\0'
				mDeletedPosts=(List)pcStateManager.replaceObjectField(this, index);
				break;
			case 1: // '\001'
				mForums=(List)pcStateManager.replaceObjectField(this, index);
				break;
			case 2: // '\002'
				mModerators=(List)pcStateManager.replaceObjectField(this, index);
				break;
			case 3: // '\003'
				mPendingPosts=(List)pcStateManager.replaceObjectField(this, index);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}
	public void pcReplaceFields(int fields[])
	{
		int i=0;
		for(; i < fields.length; i++)
			pcReplaceField(fields[i]);
	}
	/**
	 * Hands one field's current value to the state manager, the reverse of pcReplaceField.
	 */
	public void pcProvideField(int index)
	{
		int i=index - pcInheritedFieldCount;
		if(i < 0)
		{
			super.pcProvideField(index);
			return;
		}
		switch(i)
		{
			case 0: // '\0'
				pcStateManager.providedObjectField(this, index, mDeletedPosts);
				break;
			case 1: // '\001'
				pcStateManager.providedObjectField(this, index, mForums);
				break;
			case 2: // '\002'
				pcStateManager.providedObjectField(this, index, mModerators);
				break;
			case 3: // '\003'
				pcStateManager.providedObjectField(this, index, mPendingPosts);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}
	public void pcProvideFields(int fields[])
	{
		int i=0;
		for(; i < fields.length; i++)
			pcProvideField(fields[i]);
	}
	/**
	 * Copies the list reference itself, so both objects then share one list.
	 */
	protected void pcCopyField(Category sm, int index)
	{
		int i=index - pcInheritedFieldCount;
		if(i < 0)
		{
			super.pcCopyField(sm, index);
			return;
		}
		switch(i)
		{
			case 0: // '\0'
				mDeletedPosts=sm.mDeletedPosts;
				break;
			case 1: // '\001'
				mForums=sm.mForums;
				break;
			case 2: // '\002'
				mModerators=sm.mModerators;
				break;
			case 3: // '\003'
				mPendingPosts=sm.mPendingPosts;
				break;
			default:
				throw new IllegalArgumentException();
		}
	}
	/**
	 * Both objects must be managed by the same state manager, and it must not be null.
	 */
	public void pcCopyFields(Object o, int fields[])
	{
		Category sm=(Category)o;
		if(sm.pcStateManager != pcStateManager)
			throw new IllegalArgumentException();
		if(pcStateManager == null)
			throw new IllegalStateException();
		int i=0;
		for(; i < fields.length; i++)
			pcCopyField(sm, fields[i]);
	}
	/**
	 * Without a state manager the field is read directly; otherwise accessingField is called
	 * first, so OpenJPA can load the field before it is returned.
	 */
	private static final List pcGetmDeletedPosts(Category sm)
	{
		if(sm.pcStateManager == null)
			return sm.mDeletedPosts;
		sm.pcStateManager.accessingField(pcInheritedFieldCount + 0);
		return sm.mDeletedPosts;
	}

	/**
	 * With a state manager attached, the field is not assigned here; the old and new values go to
	 * settingObjectField so the change can be tracked.
	 */
	private static final void pcSetmDeletedPosts(Category sm, List l)
	{
		if(sm.pcStateManager == null)
			sm.mDeletedPosts=l;
		else
			sm.pcStateManager.settingObjectField(sm, pcInheritedFieldCount + 0, sm.mDeletedPosts, l, 0);
	}

	private static final List pcGetmForums(Category sm)
	{
		if(sm.pcStateManager == null)
			return sm.mForums;
		sm.pcStateManager.accessingField(pcInheritedFieldCount + 1);
		return sm.mForums;
	}

	private static final void pcSetmForums(Category sm, List l)
	{
		if(sm.pcStateManager == null)
			sm.mForums=l;
		else
			sm.pcStateManager.settingObjectField(sm, pcInheritedFieldCount + 1, sm.mForums, l, 0);
	}

	/**
	 * The moderator accessors use slot 2 and the pending-post accessors use slot 3; keep these
	 * offsets in step with pcFieldNames.
	 */
	private static final List pcGetmModerators(Category sm)
	{
		if(sm.pcStateManager == null)
			return sm.mModerators;
		sm.pcStateManager.accessingField(pcInheritedFieldCount + 2);
		return sm.mModerators;
	}

	private static final void pcSetmModerators(Category sm, List l)
	{
		if(sm.pcStateManager == null)
			sm.mModerators=l;
		else
			sm.pcStateManager.settingObjectField(sm, pcInheritedFieldCount + 2, sm.mModerators, l, 0);
	}

	private static final List pcGetmPendingPosts(Category sm)
	{
		if(sm.pcStateManager == null)
			return sm.mPendingPosts;
		sm.pcStateManager.accessingField(pcInheritedFieldCount + 3);
		return sm.mPendingPosts;
	}

	private static final void pcSetmPendingPosts(Category sm, List l)
	{
		if(sm.pcStateManager == null)
			sm.mPendingPosts=l;
		else
			sm.pcStateManager.settingObjectField(sm, pcInheritedFieldCount + 3, sm.mPendingPosts, l, 0);
	}
}
