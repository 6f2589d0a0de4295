-- info.db: the read-only data the app ships, built by DbUtil.createDataBase on first start.
-- Tables and columns are those the entities map (InfoDbHelper): PROVINCE (ProvinceInfoEntity),
-- CITY (CityInfoEntity), UNIVERSITY (SchoolInfoEntity), TIMELINE_TAG (TimeLineTagDBEntity).

CREATE TABLE `PROVINCE` (`id` INTEGER PRIMARY KEY, `name` VARCHAR);
CREATE TABLE `CITY` (`id` INTEGER PRIMARY KEY, `name` VARCHAR, `provinceId` INTEGER);
CREATE TABLE `UNIVERSITY` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` VARCHAR, `istimelineschoolcheck` INTEGER, `cityId` INTEGER, `sort` INTEGER, `pinyin` VARCHAR, `jianpin` VARCHAR);
-- status: the FeedEntity.Types code of the feeds a tag is for (2 hope, 3 state, 4 help).
-- State tags 10 and 11 are the morning and night tags FeedViewTypes knows.
CREATE TABLE `TIMELINE_TAG` (`id` INTEGER PRIMARY KEY, `name` VARCHAR, `status` INTEGER, `choose` SMALLINT);

INSERT INTO `PROVINCE` (`id`, `name`) VALUES (1, '北京');
INSERT INTO `PROVINCE` (`id`, `name`) VALUES (2, '上海');
INSERT INTO `PROVINCE` (`id`, `name`) VALUES (3, '广东');
INSERT INTO `PROVINCE` (`id`, `name`) VALUES (4, '浙江');

INSERT INTO `CITY` (`id`, `name`, `provinceId`) VALUES (101, '北京市', 1);
INSERT INTO `CITY` (`id`, `name`, `provinceId`) VALUES (201, '上海市', 2);
INSERT INTO `CITY` (`id`, `name`, `provinceId`) VALUES (301, '广州市', 3);
INSERT INTO `CITY` (`id`, `name`, `provinceId`) VALUES (302, '深圳市', 3);
INSERT INTO `CITY` (`id`, `name`, `provinceId`) VALUES (401, '杭州市', 4);

INSERT INTO `UNIVERSITY` (`id`, `name`, `istimelineschoolcheck`, `cityId`, `sort`, `pinyin`, `jianpin`) VALUES (1, '北京大学', 0, 101, 6, 'beijingdaxue', 'bjdx');
INSERT INTO `UNIVERSITY` (`id`, `name`, `istimelineschoolcheck`, `cityId`, `sort`, `pinyin`, `jianpin`) VALUES (2, '清华大学', 0, 101, 5, 'qinghuadaxue', 'qhdx');
INSERT INTO `UNIVERSITY` (`id`, `name`, `istimelineschoolcheck`, `cityId`, `sort`, `pinyin`, `jianpin`) VALUES (3, '复旦大学', 0, 201, 4, 'fudandaxue', 'fddx');
INSERT INTO `UNIVERSITY` (`id`, `name`, `istimelineschoolcheck`, `cityId`, `sort`, `pinyin`, `jianpin`) VALUES (4, '中山大学', 0, 301, 3, 'zhongshandaxue', 'zsdx');
INSERT INTO `UNIVERSITY` (`id`, `name`, `istimelineschoolcheck`, `cityId`, `sort`, `pinyin`, `jianpin`) VALUES (5, '深圳大学', 0, 302, 2, 'shenzhendaxue', 'szdx');
INSERT INTO `UNIVERSITY` (`id`, `name`, `istimelineschoolcheck`, `cityId`, `sort`, `pinyin`, `jianpin`) VALUES (6, '浙江大学', 0, 401, 1, 'zhejiangdaxue', 'zjdx');

INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (1, '一起旅行', 2, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (2, '找个伴', 2, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (3, '学点新东西', 2, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (10, '早安', 3, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (11, '晚安', 3, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (12, '心情', 3, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (20, '求资料', 4, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (21, '求帮忙', 4, 0);
INSERT INTO `TIMELINE_TAG` (`id`, `name`, `status`, `choose`) VALUES (22, '失物招领', 4, 0);
