create table ConfigDbVersion (lVersion integer, strVersion text, dModDate text);
insert into ConfigDbVersion values (1, '1.0', '2026-12-01');
create table WordInfo (lWordID integer primary key, sWord text, sPron text, sExplain text);
insert into WordInfo values
 (1, '商鞅变法', '公元前356年', '秦孝公任用商鞅变法，奖励耕战，秦国由此富强。'),
 (2, '秦统一六国', '公元前221年', '秦王嬴政灭六国，建立第一个统一的中央集权国家。'),
 (3, '张骞通西域', '公元前138年', '汉武帝派张骞出使西域，开辟丝绸之路。'),
 (4, '科举制创立', '公元605年', '隋炀帝设进士科，以考试选官。'),
 (5, '贞观之治', '公元627年', '唐太宗在位时政治清明，经济恢复。'),
 (6, '郑和下西洋', '公元1405年', '明成祖派郑和率船队七下西洋。');
