-- Names database R.raw.name: the build joins src/main/sql/*.sql in name order and pipes it into sqlite3.
--
-- Tables opened by name through the "database" extra (MainActivity's ContentFragment passes these):
--   Page_GoodName12   database=goodname12   (id, name, explain)
--   Page_GoodName1719 database=goodname1719 (id, nameOne, nameTwo, explain)
--   Page_Name316      database=name316      (id, name, wuxing); wuxing is one of 金 木 水 火 土, and
--                     ids 3-6, 20, 21, 900, 901 list the whole table, any other id filters by wuxing
--                     (木 has 60 rows: two pages of 48).
--
-- Conventions:
--   limerick / limerickOne / limerickTwo: 1 金 2 木 3 水 4 火 5 土.
--   gender: 0 either, 1 boy, 2 girl (the pages filter with gender<>2 or gender<>1).
--   sName: given-name characters have id < 3733, characters only used as surnames have id >= 3733.
--   dName.fn / sn: each character as upper-case hex of its UTF-8 bytes (SQLite hex(), AlipayUserInfo.encode).
--   dName.poemid: text holding the ids of the poems the name comes from, comma-separated
--     (e.g. '13,25'); null when the name comes from no poem.
--   sancai: id = (天-1)*25 + (人-1)*5 + 地, with 天 人 地 the element numbers above (1 金 .. 5 土),
--     so id 1 is 金金金, id 2 金金木, id 6 金木金, id 125 土土土; title is the three element names.
--   poem.modeid: 1..23 as Page_PoemList's category list (1 唐诗 2 宋词 3 元曲 4 诗经 5 论语 ...);
--     an author is zuozhe (id, name, chaodai = dynasty as Page_PoemZuozhe's popup names it,
--     letter = upper-case sort letter); poem.zuozheid points at zuozhe.id.
--   dream_zg / dream_old: content is the interpretation text; dream_zg.fav=520 marks a favourite.
--   shengxiao.title is the sign's one character (鼠 .. 猪); xing.xing holds single and compound surnames.
-- Rows (for tests): dName 518 (341 for boys, 248 for girls; 98 from poems, e.g. poem 11 静夜思 has 8),
--   72 poems (ids 11-82) by 34 poets, sName 380, name316 100, goodname12 29, goodname1719 20, 8 dream classes.

CREATE TABLE sancai (id INTEGER PRIMARY KEY, title TEXT, sc INTEGER, jx TEXT, yy TEXT, jcy TEXT,
	cgy TEXT, rjgx TEXT, xg TEXT, content TEXT);
CREATE TABLE wuge (id INTEGER PRIMARY KEY, name TEXT, intro TEXT, jixiong TEXT, sc INTEGER);
CREATE TABLE sName (id INTEGER PRIMARY KEY, name TEXT, spell TEXT, strokes INTEGER, limerick INTEGER,
	gender INTEGER, explain TEXT, randNum INTEGER);
CREATE INDEX sName_name ON sName(name);
CREATE TABLE dName (id INTEGER PRIMARY KEY, fn TEXT, sn TEXT, limerickOne INTEGER, limerickTwo INTEGER,
	gender INTEGER, explain TEXT, randNum INTEGER, poemid TEXT,
	tangshi INTEGER DEFAULT 0, songci INTEGER DEFAULT 0, yuanqu INTEGER DEFAULT 0, shijing INTEGER DEFAULT 0,
	lunyu INTEGER DEFAULT 0, daxue INTEGER DEFAULT 0, zhongyong INTEGER DEFAULT 0, mengzi INTEGER DEFAULT 0,
	shangshu INTEGER DEFAULT 0, liji INTEGER DEFAULT 0, zhouyi INTEGER DEFAULT 0, laozi INTEGER DEFAULT 0,
	zhuangzi INTEGER DEFAULT 0, huainan INTEGER DEFAULT 0, mozi INTEGER DEFAULT 0, huangdi INTEGER DEFAULT 0,
	sunzi INTEGER DEFAULT 0, jingang INTEGER DEFAULT 0, xinjing INTEGER DEFAULT 0, lengqie INTEGER DEFAULT 0,
	hanyan INTEGER DEFAULT 0, fahua INTEGER DEFAULT 0, dizang INTEGER DEFAULT 0);
CREATE TABLE zuozhe (id INTEGER PRIMARY KEY, name TEXT, chaodai TEXT, letter TEXT);
CREATE TABLE poem (poemid INTEGER PRIMARY KEY, zuozheid INTEGER, mingcheng TEXT, yuanwen TEXT, fanyi TEXT,
	modeid INTEGER);
CREATE TABLE save (id INTEGER PRIMARY KEY AUTOINCREMENT, xing TEXT, name TEXT);
CREATE TABLE shengxiao (id INTEGER PRIMARY KEY, title TEXT, gexing TEXT, content TEXT);
CREATE TABLE xing (id INTEGER PRIMARY KEY, xing TEXT, intro TEXT);
CREATE TABLE goodname12 (id INTEGER PRIMARY KEY, name TEXT, explain TEXT);
CREATE TABLE goodname1719 (id INTEGER PRIMARY KEY, nameOne TEXT, nameTwo TEXT, explain TEXT);
CREATE TABLE name316 (id INTEGER PRIMARY KEY, name TEXT, wuxing TEXT);
CREATE TABLE dream_class (id INTEGER PRIMARY KEY, name TEXT, info TEXT);
CREATE TABLE dream_zg (ID INTEGER PRIMARY KEY, title TEXT, groups INTEGER, fav INTEGER DEFAULT 0, content TEXT);
CREATE TABLE dream_old (ID INTEGER PRIMARY KEY, title TEXT, content TEXT);
